/*
 * Owns the game objects and drives one frame at a time: a caller invokes the update methods with
 * the frame rate and then the draw methods with a Canvas. Construction and reset both run
 * initialise, which builds fresh floors, a jumper placed on the first floor and linked back to
 * those floors, the scrolling background and the score display. updateJumper settles collisions,
 * starts the floors, background and score once the jumper falls, and reports tube landings, game
 * over and level changes through GameEngineResponse. mGameStopped becomes true only on game over
 * and is cleared again by reset.
 */
package com.zalratra.crazyjump.classes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.zalratra.crazyjump.enumerations.FloorType;
import com.zalratra.crazyjump.enumerations.JumperMode;
import com.zalratra.crazyjump.interfaces.GameEngineResponse;

public class GameEngine {
    private int mScreenWidth;
    private int mScreenHeight;
    private GameEngineResponse mGameEngineResponse;
    private Floors mFloors;
    private Jumper mJumper;
    private BackgroundParallax mParallax;
    private HighScore mHighScore;
    private boolean mGameStopped;

    public GameEngine(int screenWidth, int screenHeight, GameEngineResponse engineResponse) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mGameEngineResponse = engineResponse;

        initialise();
    }

    private void initialise() {
        mFloors = new Floors(mScreenWidth, mScreenHeight);
        // The floors must exist first because the jumper starts on floor 0 and keeps the Floors
        // object for its own requests.
        mJumper = new Jumper(mScreenWidth, mScreenHeight, mFloors.getFloors().get(0), mGameEngineResponse);
        mJumper.setFloorsRequest(mFloors);
        mParallax = new BackgroundParallax(mScreenWidth, mScreenHeight);
        mHighScore = new HighScore(mScreenWidth, mScreenHeight);

        mGameStopped = false;
    }

    public void updateFloors(final long fps) {
        mFloors.updateFloors(fps);
    }

    public void updateParallax(final long fps) {
        mParallax.updateParallax(fps);
    }

    public void drawFloors(final Canvas cvs) {
        mFloors.drawFloors(cvs);
    }

    public void drawParallax(final Canvas cvs) {
        mParallax.drawParallax(cvs);
    }

    public void updateJumper(final long fps) {
        mJumper.updateJumper(fps);

        // These calls repeat on every frame while the jumper is falling, switching on movement for
        // the floors, background and score.
        if (mJumper.isStartFalling()) {
            enableFloors();
            enableParallax();

            enableHighScore();
        }

        Floor floor = mJumper.isJumperTouchingFloor(mFloors);
        if (floor != null) {
            if (mJumper.isStartFalling()) {
                // A tube landing costs one life and play continues; at zero life the tube test
                // fails and the next branch ends the game. E.g. with life 1, the first tube
                // landing drops life to 0 and the next landing is game over. Levels are reported
                // one lower than the floor's level.
                if (floor.getFloorType() == FloorType.TUBE && mJumper.getLife() >= 1) {
                    mJumper.setMode(JumperMode.STANDING);
                    mJumper.setPrevHole(floor);
                    mJumper.decreaseLife();

                    mGameEngineResponse.OnLandedOnTube(floor.getLevel() - 1);
                } else if (floor.getFloorType() == FloorType.BARBWIRE || mJumper.getLife() == 0) {
                    mGameStopped = true;
                    mJumper.setLife(0);
                    mJumper.setMode(JumperMode.SPLAT);

                    mGameEngineResponse.OnGameOver(floor.getLevel() - 1);
                }
            }

            // Any real floor stops the fall and halts floor scrolling, whether or not a landing
            // was handled above.
            if (floor.getFloorType() != FloorType.NONE) {
                mJumper.stopFalling();
                mFloors.setStartMoving(false);
            }
        }

        // Passing through a hole disables that floor, reports its hole level and makes the
        // following floor in the list the next hole, so the list must hold a floor after any floor
        // the jumper passes through.
        floor = mJumper.isJumperTouchingHole(mFloors);
        if (floor != null) {
            if (floor.getFloorType() != FloorType.NONE) {
                floor.disable();

                mGameEngineResponse.OnLevelChange(floor.getHoleLevel());

                int index = mFloors.getFloors().indexOf(floor);
                mJumper.setPrevHole(floor);
                mJumper.setNextHole(mFloors.getFloors().get(index + 1));
            }
        }
    }

    public void drawJumper(final Canvas cvs) {
        mJumper.drawJumper(cvs);
        mJumper.drawJumperTalk(cvs);
    }

    public void reset() {
        initialise();
    }

    public void updateHighScore(final long fps) {
        mHighScore.updateHighScore(fps);
    }

    public void drawHighScore(final Canvas cvs) {
        mHighScore.drawHighScore(cvs);
    }

    /**
     * CLEAR mode ignores the colour and sets every pixel to transparent, so later layers are drawn
     * onto an empty canvas.
     */
    public void drawBackground(final Canvas cvs) {
        cvs.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public void enableFloors() {
        mFloors.setStartMoving(true);
    }

    public void enableHighScore() {
        mHighScore.setStartMoving(true);
    }

    public void enableParallax() {
        mParallax.setStartMoving(true);
    }

    /**
     * The touched floor is looked up before the floors shift, so the jumper moves relative to
     * where it stood; moveRight does the same in the other direction.
     */
    public void moveLeft() {
        Floor prevFloor = mJumper.isJumperTouchingFloor(mFloors);
        mFloors.moveLeft();
        mJumper.moveLeft(prevFloor);
    }

    public void moveRight() {
        Floor prevFloor = mJumper.isJumperTouchingFloor(mFloors);
        mFloors.moveRight();
        mJumper.moveRight(prevFloor);
    }

    public boolean gameStopped() {
        return mGameStopped;
    }

    public void stopJumperTalk() {
        mJumper.setMode(JumperMode.GONE);
    }

    /**
     * Reports NONE when the jumper touches no floor, so callers never receive null.
     */
    public FloorType getFloorType() {
        Floor floor = mJumper.isJumperTouchingFloor(mFloors);
        if (floor == null)
            return FloorType.NONE;

        return floor.getFloorType();
    }

    public void increaseLife(){
        mJumper.increaseLife();
    }
}
