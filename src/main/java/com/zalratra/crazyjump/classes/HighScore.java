/*
 * Places the "High" score label at 10% of the screen height and, once setStartMoving(true) is
 * called, lets updateHighScore slide it upward by velocity divided by fps each frame. Once far
 * enough off the top it is disabled for good. drawHighScore reads the stored high score from the
 * app settings and draws it roughly centered.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zalratra.crazyjump.app.CrazyJumpApplication;

public class HighScore{

    private int mScreenWidth;
    private int mScreenHeight;
    private RectF mRect;
    private boolean mStartMoving;
    private boolean mDisabled;
    private float mYVelocity;

    public HighScore(int screenWidth, int screenHeight){

        // game size
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        mRect = new RectF();

        // Only top is set; bottom stays at the RectF default of 0.
        mRect.top = (int) (mScreenHeight * 0.1);

        mStartMoving = false;
        mDisabled = false;
        mYVelocity = GameDefaults.getFloorVelocity();
    }

    public void updateHighScore(long fps){
        if(!mStartMoving){
            return;
        }
        if(fps != 0){
            // The step is truncated to whole pixels. For example, a velocity of 600 at 40 fps
            // moves the label up 15 px, but at a velocity below fps the step is 0.
            float moveDistance = -(int)(mYVelocity / fps);
            mRect.offset(0, moveDistance);
            mRect = new RectF(mRect);
        }

        // Bottom started at 0 and moves with top, so the label is disabled after rising more than
        // one velocity's worth.
        if(mRect.bottom < -mYVelocity){
            mStartMoving = false;
            mDisabled = true;
        }
    }

    public void setStartMoving(boolean value){
        mStartMoving = value;
    }

    public void drawHighScore(Canvas canvas){
        if(mDisabled) {
            return;
        }

        Typeface tf = FontHelper.getMainFont();

        Paint paint = new Paint();

        String text = "High " + CrazyJumpApplication.getInstance().getSettings().getHigh();
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
        paint.setTextSize(100);

        // The centering estimate is shifted 40 px right, and the text baseline sits at mRect.top.
        int x = Utils.getApproxXToCenterText(text, tf, 100, mScreenWidth) + 40;
        canvas.drawText(text, x, (int) mRect.top, paint);
    }
}
