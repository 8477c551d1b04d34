/*
 * Loads the game's main pixel font from the application's assets by path on each call.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Typeface;

import com.zalratra.crazyjump.app.CrazyJumpApplication;

public class FontHelper
{
    public static Typeface getMainFont()
    {
        return Typeface.createFromAsset(CrazyJumpApplication.getInstance().getAssets(), "fonts/PixelEmulator-xq08.ttf");
    }
}
