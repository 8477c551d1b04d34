/*
 * Holds fixed game tuning numbers and lazily builds, caches and hands out the bitmaps and paints
 * the game draws with, all in static fields shared across the process. Most getters check their
 * field, build the item on the first call from Assets and the size of the object passed in, and
 * return that same instance afterwards, so later arguments with different sizes are not applied.
 * Floor strips are tiled from a tube bitmap, and then their hole areas are cut out with the
 * clearing paint from getTransparentHole. Constructing a GameDefaults instance is the only way to
 * drop the caches so that the next calls rebuild them.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.ArrayList;

public class GameDefaults {
    /**
     * One bitmap per hole of the floor first passed to the getter, in the same order as that
     * floor's hole list.
     */
    private static ArrayList<Bitmap> mTopFloorBitmap = null;
    private static ArrayList<Bitmap> mFloorBitmap = null;
    private static Bitmap mFloorHoleBitmap = null;
    private static Paint mTransparentHole = null;
    private static Bitmap mCloud1 = null;
    private static Bitmap mFallingBunny = null;
    private static Bitmap mFalling2Bunny = null;
    private static Bitmap mFalling3Bunny = null;
    private static Bitmap mFalling4Bunny = null;
    private static Bitmap mFalling5Bunny = null;
    private static Bitmap mFalling6Bunny = null;
    private static Bitmap mFalling7Bunny = null;
    private static Bitmap mFalling8Bunny = null;
    private static Bitmap mFalling9Bunny = null;
    private static Bitmap mFalling10Bunny = null;
    private static Bitmap mFalling11Bunny = null;
    private static Bitmap mFalling12Bunny = null;
    private static Bitmap mSplat = null;
    private static Bitmap mTapScreen = null;
    private static Bitmap mWait = null;
    private static Bitmap mTap = null;
    private static Bitmap mTapTap = null;
    private static Bitmap mTapTapTap = null;
    private static Bitmap mTapTapTapTap = null;
    private static Bitmap mExpert = null;
    private static Bitmap mGoodluck = null;
    private static Bitmap mSavageBmp = null;
    private static Bitmap mFloorLevelSignbmp = null;
    /**
     * Paints for the level sign, built once and reused even though the sign bitmap itself is
     * redrawn on every call.
     */
    private static Signage mSignage = null;
    /**
     * These paints are public so other classes can read them directly, but only their getters fill
     * them in; reading one before its getter has run yields null.
     */
    public static Paint mDayTimeBg = null;
    public static Paint mLateAfternoonBg = null;
    public static Paint mNightBg = null;
    public static Paint mLifeBg = null;
    public static Paint mLifeStk = null;

    // Creating an instance clears the cached bitmaps and paints so they are rebuilt on next use.
    public GameDefaults() {
        mTopFloorBitmap = null;
        mFloorBitmap = null;
        mFloorHoleBitmap = null;
        mTransparentHole = null;
        mCloud1 = null;
        mFallingBunny = null;
        mFalling2Bunny = null;
        mFalling3Bunny = null;
        mFalling4Bunny = null;
        mFalling5Bunny = null;
        mFalling6Bunny = null;
        mFalling7Bunny = null;
        mFalling8Bunny = null;
        mFalling9Bunny = null;
        mFalling10Bunny = null;
        mFalling11Bunny = null;
        mFalling12Bunny = null;
        mSplat = null;
        mTapScreen = null;
        mWait = null;
        mTap = null;
        mTapTap = null;
        mTapTapTap = null;
        mTapTapTapTap = null;
        mExpert = null;
        mGoodluck = null;
        mSavageBmp = null;
        mFloorLevelSignbmp = null;
        mSignage = null;
        mDayTimeBg = null;
        mLateAfternoonBg = null;
        mNightBg = null;
        mLifeBg = null;
        mLifeStk = null;
    }


    public static boolean isDemo(){
        return false;
    }

    public static boolean moveBothDirection(){
        return false;
    }

    /**
     * Each tuning getter from here returns a literal with no state behind it, so changing one
     * value changes it for every caller at once.
     */
    public static int getDefaultHolePosition(){
        return 2;
    }

    public static int getNumberOfFloorsBeforeActualGameStarts(){
        return 3;
    }

    public static int getMaxHoles(){
        return 4;
    }

    public static int getFloorHoleImageWidthOffset(){
        return 100;
    }
    public static int getFloorHoleImageHeightOffset(){
        return 10;
    }

    public static int getParallaxSpacing(){
        return 600;
    }

    public static int getCloudVelocity(){
        return 300;
    }

    public static int getFloorSpacing() {
        return 800;
    }

    public static int getFloorVelocity() {
        return 900;
    }

    public static int getLevelThresholdBeforeIncrementingAttempt(){
        return 15;
    }

    public static int getNumberOfAttemptsBeforeTriggerHelp(){
        return 3;
    }


    /**
     * Builds the whole cache on the first call, one bitmap per hole of this floor, and afterwards
     * only returns entries; index must be below the hole count of that first floor, or get throws
     * IndexOutOfBoundsException.
     */
    public static Bitmap getTopFloorImage(Floor floor, int index) {
        if (mTopFloorBitmap == null) {
            mTopFloorBitmap = new ArrayList<>();

            for (int i = 0; i < floor.getHoles().size(); i++) {
                Bitmap bmp = Bitmap.createBitmap((int) floor.getRect().width(), (int) floor.getRect().height(), Bitmap.Config.ARGB_8888);

                // The tile is scaled to a square whose side is the floor's height, and stepping by
                // two thirds of its width makes neighbouring tiles overlap; for a floor 90 high
                // the tile is 90 by 90 and x advances 60 at a time.
                Bitmap repeatingBmp = Bitmap.createScaledBitmap(Assets.tubeBmp2, (int) floor.getRect().height(), (int) floor.getRect().height(), false);
                // The cast truncates the step before it is stored as a float, e.g. a 100-wide tile
                // gives 66, not 66.67.
                float repeatingBmpWidth = (int) (repeatingBmp.getWidth() / 1.5);
                float repeatingBmpHeight = repeatingBmp.getHeight();

                Canvas cvs = new Canvas(bmp);
                for (float x = 0; x < floor.getRect().right; x += repeatingBmpWidth)
                    for (float y = 0; y < floor.getRect().bottom; y += repeatingBmpHeight) {
                        cvs.drawBitmap(repeatingBmp, x, y, null);
                    }

                // A second Canvas on the same bitmap punches the hole only after tiling is
                // finished, so the cleared area is not painted over again.
                Canvas holeCvs = new Canvas(bmp);
                RectF rc = floor.getHoles().get(i);
                // Writes into the floor's own hole RectF, so the hole rectangle itself now spans
                // from 0 to the floor height, and the clear covers the full strip height across
                // the hole's horizontal span.
                rc.top = 0;
                rc.bottom = rc.top + floor.getRect().height();
                holeCvs.drawRect(rc, GameDefaults.getTransparentHole());


                mTopFloorBitmap.add(bmp);
            }

        }

        return mTopFloorBitmap.get(index);
    }

    /**
     * Same construction as getTopFloorImage, but tiled from Assets.tubeBmp and cached separately,
     * so the two lists fill independently and each keeps the sizes of the floor it first received.
     */
    public static Bitmap getFloorImage(Floor floor, int index) {
        if (mFloorBitmap == null) {
            mFloorBitmap = new ArrayList<>();

            for (int i = 0; i < floor.getHoles().size(); i++) {

                Bitmap bmp = Bitmap.createBitmap((int) floor.getRect().width(), (int) floor.getRect().height(), Bitmap.Config.ARGB_8888);

                Bitmap repeatingBmp = Bitmap.createScaledBitmap(Assets.tubeBmp, (int) floor.getRect().height(), (int) floor.getRect().height(), false);
                float repeatingBmpWidth = (int) (repeatingBmp.getWidth() / 1.5);

                float repeatingBmpHeight = repeatingBmp.getHeight();

                Canvas cvs = new Canvas(bmp);
                for (float x = 0; x < floor.getRect().right; x += repeatingBmpWidth)
                    for (float y = 0; y < floor.getRect().bottom; y += repeatingBmpHeight) {
                        cvs.drawBitmap(repeatingBmp, x, y, null);
                    }

                Canvas holeCvs = new Canvas(bmp);
                RectF rc = floor.getHoles().get(i);
                rc.top = 0;
                rc.bottom = rc.top + floor.getRect().height();
                holeCvs.drawRect(rc, GameDefaults.getTransparentHole());

                mFloorBitmap.add(bmp);
            }
        }

        return mFloorBitmap.get(index);
    }

    /**
     * Scaled once to the first hole's size plus the fixed offsets, e.g. a 200 by 40 hole gives a
     * 300 by 50 bitmap; later holes reuse it at that size.
     */
    public static Bitmap getFloorHoleImage(Hole hole) {
        if (mFloorHoleBitmap == null) {
            float width = hole.getHoleRect().width() + GameDefaults.getFloorHoleImageWidthOffset();
            float height = hole.getHoleRect().height() + GameDefaults.getFloorHoleImageHeightOffset();
            mFloorHoleBitmap = Bitmap.createScaledBitmap(Assets.tubeOpeningBmp, (int) width, (int) height, false);
        }

        return mFloorHoleBitmap;
    }

    /**
     * With SRC_OUT the result is the source times one minus the destination alpha, and the source
     * here is fully transparent, so every pixel this paint covers becomes transparent instead of
     * being drawn over.
     */
    public static Paint getTransparentHole() {
        if (mTransparentHole == null) {
            mTransparentHole = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTransparentHole.setColor(Color.TRANSPARENT);
            mTransparentHole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            mTransparentHole.setAntiAlias(true);
        }
        return mTransparentHole;
    }

    /**
     * Paints are created on first use, but a fresh 150 by 70 bitmap is allocated on every call and
     * stored in mFloorLevelSignbmp, so the field always holds only the most recent sign.
     */
    public static Bitmap getFloorLevelSign(int level) {
        if (mSignage == null) {
            mSignage = new Signage();

            mSignage.fill = new Paint();
            mSignage.fill.setStyle(Paint.Style.FILL);
            mSignage.fill.setColor(Color.parseColor("#00AD13"));

            mSignage.border = new Paint();
            mSignage.border.setStyle(Paint.Style.STROKE);
            mSignage.border.setColor(Color.WHITE);
            mSignage.border.setStrokeWidth(5);

            Typeface typeface = FontHelper.getMainFont();

            mSignage.text = new Paint();
            mSignage.text.setColor(Color.WHITE);
            mSignage.text.setTypeface(typeface);
            mSignage.text.setTextSize(50);
        }

        mFloorLevelSignbmp = Bitmap.createBitmap(150, 70, Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(mFloorLevelSignbmp);
        cvs.drawRect(0, 0, 150, 70, mSignage.fill);
        // Fill and border use the same bounds; the stroke is centred on the edge, so part of its 5
        // px width falls outside the bitmap.
        cvs.drawRect(0, 0, 150, 70, mSignage.border);

        Typeface typeface = FontHelper.getMainFont();
        String txt = Integer.toString(level);
        // The 25 pixel shift is added on top of the value Utils.getApproxXToCenterText returns for
        // this text, size and bitmap width.
        float x = 25 + Utils.getApproxXToCenterText(txt, typeface, 50, mFloorLevelSignbmp.getWidth());
        // Places the baseline so the text sits centred vertically: with an ascent of -40 and a
        // descent of 10, the baseline is 35 minus -15, which is 50.
        int y = (int) ((mFloorLevelSignbmp.getHeight() / 2) - ((mSignage.text.descent() + mSignage.text.ascent()) / 2));
        cvs.drawText(txt, x, y, mSignage.text);

        return mFloorLevelSignbmp;
    }

    /**
     * Holder for the three sign paints, so they are created together and checked with a single
     * null test.
     */
    private static class Signage {
        public Paint fill;
        public Paint border;
        public Paint text;
    }


    /**
     * Returns the Assets bitmap reference unscaled; if that asset is still null, the cache stays
     * null and the check repeats on the next call.
     */
    public static Bitmap getCloud1(Cloud cloud) {
        if (mCloud1 == null)
            mCloud1 = Assets.cloud1Bmp;

        return mCloud1;
    }

    /**
     * Scaled to the jumper rectangle's size on the first call, with fractions truncated; the
     * twelve falling frames follow the same pattern, each in its own field, so a later change in
     * jumper size is not reflected until the caches are cleared.
     */
    public static Bitmap getFallingBunny(Jumper jumper) {
        if (mFallingBunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFallingBunny = Bitmap.createScaledBitmap(Assets.fallingBunnyBmp, (int) width, (int) height, false);
        }
        return mFallingBunny;
    }

    public static Bitmap getFalling2Bunny(Jumper jumper) {
        if (mFalling2Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling2Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny2Bmp, (int) width, (int) height, false);
        }
        return mFalling2Bunny;
    }

    public static Bitmap getFalling3Bunny(Jumper jumper) {
        if (mFalling3Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling3Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny3Bmp, (int) width, (int) height, false);
        }
        return mFalling3Bunny;
    }

    public static Bitmap getFalling4Bunny(Jumper jumper) {
        if (mFalling4Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling4Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny4Bmp, (int) width, (int) height, false);
        }
        return mFalling4Bunny;
    }

    public static Bitmap getFalling5Bunny(Jumper jumper) {
        if (mFalling5Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling5Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny5Bmp, (int) width, (int) height, false);
        }
        return mFalling5Bunny;
    }

    public static Bitmap getFalling6Bunny(Jumper jumper) {
        if (mFalling6Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling6Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny6Bmp, (int) width, (int) height, false);
        }
        return mFalling6Bunny;
    }

    public static Bitmap getFalling7Bunny(Jumper jumper) {
        if (mFalling7Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling7Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny7Bmp, (int) width, (int) height, false);
        }
        return mFalling7Bunny;
    }

    public static Bitmap getFalling8Bunny(Jumper jumper) {
        if (mFalling8Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling8Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny8Bmp, (int) width, (int) height, false);
        }
        return mFalling8Bunny;
    }

    public static Bitmap getFalling9Bunny(Jumper jumper) {
        if (mFalling9Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling9Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny9Bmp, (int) width, (int) height, false);
        }
        return mFalling9Bunny;
    }

    public static Bitmap getFalling10Bunny(Jumper jumper) {
        if (mFalling10Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling10Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny10Bmp, (int) width, (int) height, false);
        }
        return mFalling10Bunny;
    }

    public static Bitmap getFalling11Bunny(Jumper jumper) {
        if (mFalling11Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling11Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny11Bmp, (int) width, (int) height, false);
        }
        return mFalling11Bunny;
    }

    public static Bitmap getFalling12Bunny(Jumper jumper) {
        if (mFalling12Bunny == null) {
            float width = jumper.getJumper().width();
            float height = jumper.getJumper().height();

            mFalling12Bunny = Bitmap.createScaledBitmap(Assets.fallingBunny12Bmp, (int) width, (int) height, false);
        }
        return mFalling12Bunny;
    }

    /**
     * Like getCloud1, the splat and message getters from here hand back the shared Assets bitmap
     * unscaled and keep the reference after the first non-null read.
     */
    public static Bitmap getSplat(Jumper jumper) {
        if (mSplat == null)
            mSplat = Assets.splatBmp;

        return mSplat;
    }

    public static Bitmap getTapScreen(Jumper jumper) {
        if (mTapScreen == null)
            mTapScreen = Assets.tapScreenBmp;

        return mTapScreen;
    }

    public static Bitmap getWait(Jumper jumper) {
        if (mWait == null)
            mWait = Assets.waitBmp;

        return mWait;
    }

    public static Bitmap getTap(Jumper jumper) {
        if (mTap == null)
            mTap = Assets.tapBmp;

        return mTap;
    }

    public static Bitmap getTapTap(Jumper jumper) {
        if (mTapTap == null)
            mTapTap = Assets.taptapBmp;

        return mTapTap;
    }

    public static Bitmap getTapTapTap(Jumper jumper) {
        if (mTapTapTap == null)
            mTapTapTap = Assets.taptaptapBmp;

        return mTapTapTap;
    }

    public static Bitmap getTapTapTapTap(Jumper jumper) {
        if (mTapTapTapTap == null)
            mTapTapTapTap = Assets.taptaptaptapBmp;

        return mTapTapTapTap;
    }

    public static Bitmap getGoodLuck(Jumper jumper) {
        if (mGoodluck == null)
            mGoodluck = Assets.goodluckBmp;

        return mGoodluck;
    }

    public static Bitmap getExpert(Jumper jumper) {
        if (mExpert == null)
            mExpert = Assets.expertBmp;
        return mExpert;
    }

    public static Bitmap getSavage(Jumper jumper) {
        if (mSavageBmp == null)
            mSavageBmp = Assets.savageBmp;
        return mSavageBmp;
    }

    /**
     * The gradient runs vertically from y 0 to the given height, and MIRROR reflects it beyond
     * that; height is used only on the first call, so a later different height keeps the old
     * gradient.
     */
    public static Paint getDayTimeBg(int height) {
        if (mDayTimeBg == null) {
            mDayTimeBg = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDayTimeBg.setShader(new LinearGradient(0, 0, 0, height, Color.parseColor("#30ADFD"), Color.WHITE, Shader.TileMode.MIRROR));
        }
        return mDayTimeBg;
    }

    public static Paint getLateAfternoonBg(int height) {
        if (mLateAfternoonBg == null) {
            mLateAfternoonBg = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLateAfternoonBg.setShader(new LinearGradient(0, 0, 0, height, Color.parseColor("#8C450D"), Color.parseColor("#FEEFAA"), Shader.TileMode.MIRROR));
        }
        return mLateAfternoonBg;
    }

    public static Paint getNightBg(int height) {
        if (mNightBg == null) {
            mNightBg = new Paint(Paint.ANTI_ALIAS_FLAG);
            mNightBg.setShader(new LinearGradient(0, 0, 0, height, Color.parseColor("#060527"), Color.parseColor("#8A8299"), Shader.TileMode.MIRROR));
        }
        return mNightBg;
    }

    /**
     * Red fill paint, paired with the white 2 px stroke from getLifeStk for the same shape.
     */
    public static Paint getLifeBg() {
        if (mLifeBg == null) {
            mLifeBg = new Paint();
            mLifeBg.setStyle(Paint.Style.FILL);
            mLifeBg.setColor(Color.RED);
            mLifeBg.setAntiAlias(true);
            mLifeBg.setDither(true);
        }

        return mLifeBg;
    }

    public static Paint getLifeStk() {
        if (mLifeStk == null) {
            mLifeStk = new Paint();
            mLifeStk.setStyle(Paint.Style.STROKE);
            mLifeStk.setColor(Color.WHITE);
            mLifeStk.setStrokeWidth(2);
            mLifeStk.setAntiAlias(true);
            mLifeStk.setDither(true);
        }

        return mLifeStk;
    }
}
