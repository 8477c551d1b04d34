/*
 * Static helpers that return an inclusive random integer, a rough x position for centering text in
 * a given font, and the app's version name.
 */
package com.zalratra.crazyjump.classes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Random;

public class Utils {
    public static int getRandomNumber(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 give nextInt(3), which is 0 to 2, plus 3, so 3
        // to 5. If max is below min, the bound is zero or negative and nextInt throws.
        return (new Random()).nextInt((max - min) + 1) + min;
    }

    public static int getApproxXToCenterText(String strText, Typeface theTypeFace, int iFontSize, int iWindowWidth) {
        Paint paint = new Paint();
        paint.setTypeface(theTypeFace);
        paint.setTextSize(iFontSize);
        float fTextWidth = paint.measureText(strText);
        // Centers the text by its measured width, then shifts it left by half the font size. For
        // example, width 1080, text 400 and size 40 give 340 minus 20, which is 320.
        return ((int) ((iWindowWidth - fTextWidth) / 2.0f)) - (int) (iFontSize / 2.0f);
    }

    public static String getVersion(Context context) {
        // Stays empty if the package lookup fails.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


}
