/*
 * Splits a floor into getMaxHoles equal cells and keeps the index of the open cell, picked at
 * random when built. moveLeft and moveRight step that index with wraparound. update makes the open
 * cell follow the floor's vertical position. It also stores a level number and an enabled flag.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.RectF;

import java.util.ArrayList;

public class Hole {
    private RectF mFloor;
    private ArrayList<RectF> mHoles;
    private int mMaxHoles, mStartPosition, mHole;
    private int mHoleLength, mLevel;
    private boolean mEnabled;

    public Hole(int left, int top, int right, int bottom){
        mFloor = new RectF(left, top, right, bottom);

        mMaxHoles = GameDefaults.getMaxHoles();

        // Integer division, so any remainder is left uncovered. For example, a width of 1080 with
        // 7 holes gives cells of 154 px covering 0 to 1078.
        mHoleLength = (right - left) / mMaxHoles;

        mEnabled = true;

        mHoles = new ArrayList<>();

        for(int x=0; x < mMaxHoles; x++){
            // Cells are laid out from x 0, not from left.
            mHoles.add(new RectF(x * mHoleLength, top, mHoleLength + (x * mHoleLength), bottom));
        }
        mHole = Utils.getRandomNumber(0, mMaxHoles - 1);
    }

    public void setHole(int hole){
        mHole = hole;
    }

    public int getHole(){
        return mHole;
    }

    public void setHoleLevel(int level){
        mLevel = level;
    }

    public int getHoleLevel(){
        return mLevel;
    }

    public void disable(){
        mEnabled = false;
    }

    public boolean isEnabled(){
        return mEnabled;
    }

    public ArrayList<RectF> getHoles(){
        return mHoles;
    }

    public void update(Floor floor){
        // setHole accepts any int, so this range check guards the list lookup.
        if(mHole >= 0 && mHole < mMaxHoles){
            // Only the open cell follows the floor; the other cells keep their constructor
            // heights.
            mHoles.get(mHole).top = floor.getRect().top;
            mHoles.get(mHole).bottom = floor.getRect().bottom;
        }
    }

    public void moveLeft(){
        mHole--;
        if(mHole < 0){
            // At cell 0, moving left wraps to the last cell.
            mHole = mMaxHoles - 1;
        }
    }

    public void moveRight(){
        mHole++;
        if(mHole > mMaxHoles - 1){
            mHole = 0;
        }
    }

    public RectF getHoleRect(){

        // There is no range check here, so an out-of-range value from setHole makes the ArrayList
        // throw.
        return mHoles.get(mHole);
    }

}
