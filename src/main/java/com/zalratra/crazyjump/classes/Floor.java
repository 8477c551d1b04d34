/*
 * A single floor row that scrolls upward and carries one hole, with the hole handled by Hole. Each
 * new Floor takes the next number from a shared static level counter. The level selects its sign
 * image and, against the count of pre-start floors, decides its type. The type is settled during
 * draw, so getFloorType returns NONE until the floor has been drawn once.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.zalratra.crazyjump.enumerations.FloorType;

public class Floor extends Hole
{
    /**
     * Shared by every Floor. Each constructor takes the current value and then increments it, so
     * levels rise in creation order until Floors resets the counter.
     */
    public static int mLevelCounter = 0;
    private float mYVelocity;
    private RectF mRect;
    private int mLevel;
    private Bitmap mSignage;
    private FloorType mFloorType;
    private int mFloorTypeNumber;

    public Floor(int left, int top, int right, int bottom)
    {
        super(left, top, right, bottom);

        mFloorTypeNumber = -1 ;
        mLevel = mLevelCounter++;
        setHoleLevel(mLevel);
        // Floors passes the screen width as right and y + floor height as bottom.
        mRect = new RectF(left, top, right, bottom);
        // The default speed. Floors replaces it through setYVelocity right after constructing each
        // floor.
        mYVelocity = 300;
        mSignage = GameDefaults.getFloorLevelSign(mLevel);
        mFloorType = FloorType.NONE;
    }

    public void update(long fps)
    {
        if (fps != 0)
        {
            //vitesse les tube
            float speed = (int) (mYVelocity / fps);
            // Same truncation as Cloud: velocity 300 at 16 fps moves the floor 18 px up per
            // update. Zero fps leaves it in place.
            mRect.offset(0, -speed);
            mRect = new RectF(mRect);
        }
        // The floor moves first and then passes itself to Hole's update, so that update sees the
        // position after this frame's move.
        super.update(this);
    }

    public void setYVelocity(float velocity)
    {
        mYVelocity = velocity;
    }

    public int getLevel()
    {
        return mLevel;
    }

    public Bitmap getFloorBitmap(FloorType floorType, int holePosition)
    {
        Bitmap bmp = null;
        switch (floorType)
        {
            case TUBE:
                bmp = GameDefaults.getTopFloorImage(this, holePosition);
                break;
            case BARBWIRE:
                bmp = GameDefaults.getFloorImage(this, holePosition);
                break;
            case NONE:
                break;
        }
        return bmp;
    }

    public FloorType getFloorType()
    {
        return mFloorType;
    }

    public void draw(Canvas canvas)
    {
        // Every pre-start level, up to and including the count from GameDefaults, is always drawn
        // as a tube.
        if(getLevel() <= GameDefaults.getNumberOfFloorsBeforeActualGameStarts())
        {
            mFloorType = FloorType.TUBE;
        }
        else
        {
            // A value of -1 means no type has been rolled yet. The roll happens once per floor, so
            // its type stays the same across frames.
            if(mFloorTypeNumber < 0)
            {
                mFloorTypeNumber = Utils.getRandomNumber(1,10);
            }

            // Only the values 1 and 5 give TUBE. Any other value, the default included, gives
            // BARBWIRE.
            switch (mFloorTypeNumber)
            {
                case 1:
                    mFloorType = FloorType.TUBE;
                    break;
                case 2:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 3:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 4:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 5:
                    mFloorType = FloorType.TUBE;
                    break;
                case 6:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 7:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 8:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 9:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                case 10:
                    mFloorType = FloorType.BARBWIRE;
                    break;
                default:
                    mFloorType = FloorType.BARBWIRE;
            }
        }

        Bitmap floorBitmap = getFloorBitmap(mFloorType, getHole());
        if (floorBitmap != null)
        {
            canvas.drawBitmap(floorBitmap, mRect.left, mRect.top, null);


            // The sign is drawn 250 px left of the hole, starting at the floor's bottom edge so
            // that it sits just below the row.
            canvas.drawBitmap(mSignage, getHoleRect().left - 250 , mRect.bottom, null);
            canvas.drawBitmap(GameDefaults.getFloorHoleImage(this), getHoleRect().left - (GameDefaults.getFloorHoleImageWidthOffset()/2), mRect.top - (GameDefaults.getFloorHoleImageHeightOffset()/2), null);
        }
    }

    public RectF getRect()
    {
        return mRect;
    }
}
