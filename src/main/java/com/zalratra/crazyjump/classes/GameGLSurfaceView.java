/*
 * Runs the game on a SurfaceView sized to the default display, which owns a GameRenderer and
 * drives it from two worker threads. onResume starts a thread whose run launches an update loop
 * and a draw loop. The update loop sleeps about 25 ms, measures frames per second from the elapsed
 * milliseconds and calls updateScreen unless paused. The draw loop calls drawScreen back to back.
 * Both loops run only while the volatile mPlaying flag is set, and onPause clears it and then
 * joins every thread. Touches become left or right moves on the renderer, followed by an immediate
 * update, and the GameEngineResponse callbacks do nothing here.
 */
package com.zalratra.crazyjump.classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalratra.crazyjump.enumerations.FloorType;
import com.zalratra.crazyjump.interfaces.GameEngineResponse;

public class GameGLSurfaceView extends SurfaceView implements Runnable, GameEngineResponse {

    private SurfaceHolder mHolder;
    private GameRenderer mRenderer;
    private Thread mGameThread = null;
    private Thread mUpdateThread, mDrawThread;
    private long mFPS = 0;
    private int mScreenWidth;
    private int mScreenHeight;
    volatile boolean mPlaying, mPaused;
    private long mTimeThisFrame;
    private long mOnClickTime;


    public GameGLSurfaceView(Context context) {
        super(context);
        // The context must be an Activity or this cast throws; the display size becomes the
        // surface and game size.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        mOnClickTime = System.nanoTime()/1000000;

        // createGameScreen sets mPlaying, so touches are accepted even before onResume starts the
        // loops.
        createGameScreen();
    }

    /**
     * Clearing mPlaying ends both loops on their next check. The joins need onResume to have set
     * mGameThread, and they wait until the thread that started the loops and both loops have ended.
     */
    public void onPause(){
        mPlaying = false;
        try{
            mGameThread.join();
            mUpdateThread.join();
            mDrawThread.join();
        }
        catch (InterruptedException e){
            Log.e("Error:", "joining thread");
        }
    }

    public void onResume(){
        mPlaying = true;

        // A new thread is made on each resume; its run only launches the two loops and then
        // returns.
        mGameThread = new Thread(this);
        mGameThread.start();
    }

    public boolean isPlaying(){
        return mPlaying;
    }

    public boolean isPaused(){
        return mPaused;
    }

    public void createGameScreen(){
        mHolder = getHolder();
        mHolder.setFixedSize(mScreenWidth, mScreenHeight);
        mRenderer = new GameRenderer(mHolder, mScreenWidth, mScreenHeight, this);
        // The surface is composited above the window with a transparent pixel format.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSPARENT);

        mPlaying = true;
        mPaused = false;
    }

    public void restart(){
        // Resets the engine state and turns on the start-playing mode, so the jumper and high
        // score are updated and drawn again.
        mRenderer.reset();
        mPlaying = true;
        mPaused = false;
        mRenderer.startPlaying();
    }

    private void runUpdate(){
        mUpdateThread = new Thread(){
            @Override
            public void run(){
                // The baseline time is taken before the first sleep, so the first measured frame
                // includes that 25 ms.
                mTimeThisFrame = System.nanoTime()/1000000;
                while(mPlaying) {

                    try{
                        sleep(25);
                    }
                    catch (InterruptedException e){
                        e.printStackTrace();
                    }

                    long startFrameTime = System.nanoTime() / 1000000;
                    // For example, if 27 ms passed then mFPS = 1000 / 27 = 37 with integer
                    // division. When under 1 ms passes, the old mFPS is kept, which avoids
                    // dividing by zero.
                    long timeThisFrame = startFrameTime - mTimeThisFrame;
                    if (timeThisFrame >= 1) {
                        mFPS = 1000 / timeThisFrame;
                    }

                    // Time is measured even while paused, so the first update after unpausing does
                    // not see a long gap.
                    if (!mPaused) {
                        mRenderer.updateScreen(mFPS);   // updating fps to make movement possible
                    }
                    mTimeThisFrame = startFrameTime;
                }
            }
        };
        mUpdateThread.start();
    }



    private void runDraw(){
        mDrawThread = new Thread(){
            @Override
            public void run(){
                // There is no sleep here; drawScreen skips frames while the surface is invalid or
                // its canvas is null.
                while(mPlaying) {
                    mRenderer.drawScreen();
                }
            }
        };
        mDrawThread.start();
    }

    @Override
    public void run() {

        runUpdate();
        runDraw();
    }

    public boolean isStartPlaying(){
        return mRenderer.isStartPlaying();
    }

    // On tube floors the screen half decides the direction; otherwise always move right
    public void onTouchScreen(float x, float y){
        // Touches are ignored when the loops are stopped or the engine reports the game stopped.
        if(!mPlaying){
            return;
        }
        if(mRenderer.gameStopped()){
            return;
        }
        if(mRenderer.getFloorType() == FloorType.TUBE){
            // With a width of 1080, a touch at x 540 or less moves left and one at 541 or more
            // moves right.
            if(x <= mScreenWidth / 2){
                mRenderer.moveLeft();
            }
            else{
                mRenderer.moveRight();
            }
        }

        else {
            mRenderer.moveRight();
        }
        if(!mPaused) {
            // This extra update runs on the touching thread while the update loop may be running
            // too.
            mRenderer.updateScreen(mFPS);   // updating fps to make movement possible
        }
    }

    public void increaseLife(){
        mRenderer.increaseLife();
    }

    public void stopJumperTalk(){
        mRenderer.stopJumperTalk();
    }

    @Override
    public void OnCheckNextHole(int holeType) {
    }

    @Override
    public void OnLandedOnTube(int tube) {
    }

    @Override
    public void OnLevelChange(int level) {
    }

    @Override
    public void OnGameOver(int score) {

    }

}
