/*
 * Holds every game bitmap in static fields so that drawing code can read them without decoding
 * anything. Each field stays null until preload() runs, so preload has to be called before
 * anything reads these fields. Preload reads resources through the application singleton, so that
 * instance must already exist. Calling preload again decodes every image anew and replaces the
 * fields, and the old bitmaps are no longer referenced from here.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalratra.crazyjump.R;
import com.zalratra.crazyjump.app.CrazyJumpApplication;

public class Assets
{
    // images
    public static Bitmap tubeBmp;
    public static Bitmap tubeBmp2;
    public static Bitmap tubeOpeningBmp;
    public static Bitmap cloud1Bmp;
    public static Bitmap fallingBunnyBmp;
    /**
     * Twelve numbered falling-bunny bitmaps, each decoded from its own numbered drawable. The
     * first one has no number in its name.
     */
    public static Bitmap fallingBunny2Bmp;
    public static Bitmap fallingBunny3Bmp;
    public static Bitmap fallingBunny4Bmp;
    public static Bitmap fallingBunny5Bmp;
    public static Bitmap fallingBunny6Bmp;
    public static Bitmap fallingBunny7Bmp;
    public static Bitmap fallingBunny8Bmp;
    public static Bitmap fallingBunny9Bmp;
    public static Bitmap fallingBunny10Bmp;
    public static Bitmap fallingBunny11Bmp;
    public static Bitmap fallingBunny12Bmp;
    public static Bitmap splatBmp;
    public static Bitmap tapScreenBmp;
    public static Bitmap tapBmp;
    public static Bitmap taptapBmp;
    public static Bitmap taptaptapBmp;
    public static Bitmap taptaptaptapBmp;
    // signage
    public static Bitmap waitBmp;
    /**
     * The four sign images are decoded last in preload, after the images group.
     */
    public static Bitmap goodluckBmp;
    public static Bitmap expertBmp;
    public static Bitmap savageBmp;

    /**
     * Each bitmap is decoded with BitmapFactory's default options, which scale it for the device's
     * screen density. decodeResource returns null when an image cannot be decoded, so a field can
     * still be null after this method has run.
     */
    public static void preload()
    {
        // populate our image collection
        tubeBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tube);
        // Every assignment looks up the application instance and its Resources again. All of them
        // depend on getInstance() returning a non-null object for the whole method.
        tubeBmp2 = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tube2);
        tubeOpeningBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tube_opening);
        cloud1Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.cloud1);
        fallingBunnyBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny);
        fallingBunny2Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny2);
        fallingBunny3Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny3);
        fallingBunny4Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny4);
        fallingBunny5Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny5);
        fallingBunny6Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny6);
        fallingBunny7Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny7);
        fallingBunny8Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny8);
        fallingBunny9Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny9);
        fallingBunny10Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny10);
        fallingBunny11Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny11);
        fallingBunny12Bmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.falling_bunny12);
        splatBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.splat);
        tapScreenBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tap_screen);
        tapBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tap);
        taptapBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tap_tap);
        taptaptapBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tap_tap_tap);
        taptaptaptapBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.tap_tap_tap_tap);
        // signage
        waitBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.wait);
        goodluckBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.goodluck);
        expertBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.expert);
        savageBmp = BitmapFactory.decodeResource(CrazyJumpApplication.getInstance().getResources(), R.drawable.savage);

    }
}
