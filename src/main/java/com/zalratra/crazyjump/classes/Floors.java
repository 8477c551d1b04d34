/*
 * Manages the stack of Floor rows that scroll up the screen and feeds each one's hole to the game
 * through getFloors. The constructor builds the pre-start floors, all with the default hole,
 * followed by a screenful of floors with random holes and random spacing. Nothing moves or shifts
 * until setStartMoving(true) is called, although drawFloors always draws. In each update, once the
 * top floor has risen a full spacing above the screen, it is dropped and a new floor is appended
 * below the last one.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Canvas;

import com.zalratra.crazyjump.interfaces.FloorsRequest;

import java.util.ArrayList;

public class Floors implements FloorsRequest
{

    private ArrayList<Floor> mFloors; //tubes
    private int mScreenWidth;
    private int mScreenHeight;
    private int mFloorVelocity;
    private int mStartPosition;
    private int mFloorHeight;
    private int mFloorSpacing;
    private int mNoOfLevelPerScreenView;
    private boolean mStartMoving;

    public Floors(int screenWidth, int screenHeight)
    {
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        mFloorVelocity = GameDefaults.getFloorVelocity();
        mStartPosition = (int)(mScreenHeight * 0.3);
        mFloorHeight = (int)(mScreenHeight * 0.05);
        mFloorSpacing = GameDefaults.getFloorSpacing();
        // The number of rows needed to fill the screen. For example, a height of 1000 with a
        // spacing of 100 gives a floor height of 50, and 1000 / 150 + 1 = 7.
        mNoOfLevelPerScreenView = (mScreenHeight / (mFloorHeight + mFloorSpacing)) + 1;
        mStartMoving = false;
        initialiseFloors();
    }

    public void updateFloors(long fps)
    {
        if (!mStartMoving) return;

        // layer - tube
        // update floors
        for (int i = 0; i < mFloors.size(); i++)
        {
            mFloors.get(i).update(fps);
        }

        // add / remove floors
        if (mFloors.get(0).getRect().bottom <= -mFloorSpacing)
        {
            // add an new floor to our collection
            // the spacing varies
            int spacing = Utils.getRandomNumber((int)Math.round(mFloorSpacing * 0.6), mFloorSpacing * 2);
            // Random spacing runs from 0.6 to 2 times the base spacing. For a spacing of 100, that
            // is 60 to 200 px.
            int y = (int)(mFloors.get(mFloors.size() - 1).getRect().bottom + spacing);
            Floor floor = createFloor(Math.abs(y));
            int lastPosition = mFloors.get(mFloors.size() - 1).getHole();

            // The new hole must differ from the previous floor's hole. The retry loop ends only
            // when more than one hole position exists.
            int randomHolePosition;
            do{
                randomHolePosition =  Utils.getRandomNumber(0, GameDefaults.getMaxHoles() - 1);
            } while(randomHolePosition == lastPosition);

            floor.setHole(randomHolePosition);

            // add
            mFloors.add(floor);
            // remove
            mFloors.remove(0);
        }
    }

    /**
     * Returns the live list, so changes made here show up in every caller's view of it.
     */
    @Override
    public ArrayList<Floor> getFloors()
    {
        return mFloors;
    }

    public void setStartMoving(boolean startMoving)
    {
        this.mStartMoving = startMoving;
    }

    public void moveLeft()
    {
        if (!mStartMoving) return;

        for (int i = 0; i < mFloors.size(); i++)
        {
            mFloors.get(i).moveLeft();
        }
    }

    public void moveRight()
    {
        if (!mStartMoving) return;

        for (int i = 0; i < mFloors.size(); i++)
        {
            mFloors.get(i).moveRight();
        }
    }

    public void drawFloors(Canvas canvas)
    {
        for (int i = 0; i < mFloors.size(); i++)
        {
            mFloors.get(i).draw(canvas);
        }
    }

    private Floor createFloor(int y)
    {
        Floor f = new Floor(0, y, mScreenWidth, y + mFloorHeight);
        f.setYVelocity(mFloorVelocity);
        return f;
    }

    private void initialiseFloors()
    {
        int yEntry = mStartPosition;
        mFloors = new ArrayList<Floor>();
        // Resetting the counter makes the first floor level 1, with later floors continuing the
        // sequence through createFloor.
        Floor.mLevelCounter = 1;

        // floors before start
        for (int i = 0; i < GameDefaults.getNumberOfFloorsBeforeActualGameStarts(); i++)
        {
            Floor floor = createFloor(yEntry);
            floor.setHole(GameDefaults.getDefaultHolePosition());
            mFloors.add(floor);
            yEntry = (int)(floor.getRect().bottom + mFloorSpacing);
        }

        // after start
        yEntry = (int)(mFloors.get(mFloors.size()-1).getRect().bottom + mFloorSpacing);

        int holePosition;
        // -1 matches no hole, so the first random floor's hole is unconstrained and may equal the
        // default hole.
        int lastPosition = -1;

        for (int i = 0; i < mNoOfLevelPerScreenView; i++)
        {
            // create floor with random spacing between them
            Floor floor = createFloor(yEntry);

            do{
                holePosition = Utils.getRandomNumber(0, GameDefaults.getMaxHoles() - 1);
            } while (holePosition == lastPosition);

            floor.setHole(holePosition);

            // add to collection
            mFloors.add(floor);

            // now determine spacing for next floor
            int spacing = Utils.getRandomNumber((int)Math.round(mFloorSpacing * 0.6), mFloorSpacing * 2);
            yEntry = (int)(floor.getRect().bottom + spacing);

            lastPosition = holePosition;
        }
    }
}
