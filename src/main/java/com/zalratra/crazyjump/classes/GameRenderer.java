package com.zalratra.crazyjump.classes;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.zalratra.crazyjump.enumerations.FloorType;
import com.zalratra.crazyjump.interfaces.GameEngineResponse;

/**
 * GameEngine plus surface drawing and a start flag that gates the jumper and the high score.
 */
public class GameRenderer extends GameEngine{
    private SurfaceHolder mHolder;
    private boolean mStartPlaying;
    private Canvas mCanvas;

    public GameRenderer(SurfaceHolder holder, int width, int height, GameEngineResponse eventListener) {
        super(width, height, eventListener);

        // Initialize the holder
        mHolder = holder;
        // Until startPlaying, only parallax and floors advance and draw.
        mStartPlaying = false;
    }

    // Advances the game state by one frame
    public void updateScreen(long fps){
        // Errors are printed and swallowed so one failing frame does not end the update loop.
        try {
            updateParallax(fps);
            updateFloors(fps);
            if(mStartPlaying) {
                updateHighScore(fps);
                updateJumper(fps);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    // Draws the current frame onto the surface
    public void drawScreen(){
        // Make sure our drawing surface is valid or we crash
        if (mHolder.getSurface().isValid()) {
            // Lock the canvas ready to draw. Only the current thread can draw on it. It is null while
            // the surface is not ready, and the frame is then skipped.
            mCanvas = mHolder.lockCanvas();
            if (mCanvas == null) return;
            try {
                synchronized (mHolder) {

                    // Painted back to front, so the jumper and the score end up on top.
                    drawBackground(mCanvas);
                    drawParallax(mCanvas);
                    drawFloors(mCanvas);
                    if(mStartPlaying) {
                        drawJumper(mCanvas);
                        drawHighScore(mCanvas);
                    }
                }
            } finally {
                // no matter what unlock the Canvas, render the scene and continue
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    public void startPlaying(){
        mStartPlaying = true;
    }

    public void stopPlaying() {
        mStartPlaying = false;
    }

    /**
     * Returns the start flag: true means play has started.
     */
    public boolean isStartPlaying(){
        return mStartPlaying;
    }

    /**
     * These overrides only delegate to GameEngine.
     */
    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void enableFloors() {
        super.enableFloors();
    }

    @Override
    public void moveLeft(){
        super.moveLeft();
    }

    @Override
    public void moveRight(){
        super.moveRight();
    }

    @Override
    public boolean gameStopped(){
        return super.gameStopped();
    }

    @Override
    public void stopJumperTalk(){
        super.stopJumperTalk();
    }

    @Override
    public FloorType getFloorType() {
        return super.getFloorType();
    }

    @Override
    public void increaseLife(){
        super.increaseLife();
    }
}
