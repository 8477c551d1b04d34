package com.zalratra.crazyjump.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class Cloud
{
    private float mYVelocity;
    private RectF mRect;

    public Cloud(RectF rect)
    {
        mRect = rect;
        mYVelocity = GameDefaults.getCloudVelocity();
    }

    public RectF getCloud()
    {
        return mRect;
    }

    public void update(long fps)
    {

        if (fps != 0)
        {
            // The step is truncated to an int and shrinks as fps grows. Example: velocity 300 at
            // 16 fps moves the cloud 18 px up. Zero is skipped because it would give an infinite
            // step.
            float speed = (int) (mYVelocity / fps);
            mRect.offset(0, -speed);

            mRect = new RectF(mRect);

        }

    }

    public void draw(Canvas canvas)
    {
        Bitmap bmp = GameDefaults.getCloud1(this);

        mRect.right = mRect.left + bmp.getWidth();
        mRect.bottom = mRect.top + bmp.getHeight();

        canvas.drawBitmap(bmp, mRect.left, mRect.top, null);
    }
}
