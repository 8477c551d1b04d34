/*
 * Scrolls a set of six clouds upward, with a gap of the parallax spacing between one cloud and the
 * next. When the top cloud has fully left the screen, a new one is added below the last, so the
 * count stays at six. Motion is on from the start and can be paused with setStartMoving. Only one
 * cloud is recycled per update.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

public class BackgroundParallax
{
    private ArrayList<Cloud> mClouds;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mStartMoving;

    public BackgroundParallax(int screenWidth, int screenHeight)
    {
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        this.mStartMoving = true;
        initialiseParallax();
    }

    public void updateParallax(long fps)
    {
        if (!mStartMoving) return;

        // update
        for (int i = 0; i < mClouds.size(); i++)
        {
            mClouds.get(i).update(fps);
        }

        // add / remove
        if (mClouds.get(0).getCloud().bottom <= 0)
        {
            //nuage simple
            int xOffset = Utils.getRandomNumber(0,mScreenWidth);
            // The new cloud goes one parallax spacing below the current last cloud. Its x position
            // is random across the screen width.
            int y = (int)(mClouds.get(mClouds.size() - 1).getCloud().bottom + GameDefaults.getParallaxSpacing());

            ///// ADD /////
            Cloud c = new Cloud(new RectF(xOffset, y, 50, 100));
            mClouds.add(c);
            mClouds.remove(0);
        }
    }

    public void drawParallax(Canvas canvas)
    {
        for (int i = 0; i < mClouds.size(); i++)
        {
            mClouds.get(i).draw(canvas);
        }
    }

    public void setStartMoving(boolean startMoving)
    {
        this.mStartMoving = startMoving;
    }

    private void initialiseParallax()
    {
        int yEntry = (int)(mScreenHeight * 0.2) - 50;
        mClouds = new ArrayList<Cloud>();

        for (int i = 0; i < 6; i++)
        {
            int xOffset = Utils.getRandomNumber(0,mScreenWidth);
            Cloud cloud = new Cloud(new RectF(xOffset, yEntry, 50, 100));
            mClouds.add(cloud);

            // Until a cloud has been drawn, its bottom is 100 whatever its top. For a 1000 px
            // screen, the first top is 200 - 50 = 150, and the next entry is 150 + 100 + spacing.
            yEntry = (int)(cloud.getCloud().top + cloud.getCloud().bottom + GameDefaults.getParallaxSpacing());
        }
    }
}
