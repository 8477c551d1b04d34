/*
 * Plays the game's short sound effects and its looping background music. All of its state lives in
 * static fields, so every instance shares one SoundPool, one table of effect ids and one
 * MediaPlayer, and each new instance replaces them. Each play method starts a new thread, and that
 * thread takes the class lock before it touches the shared state. cleanUpIfEnd takes the same lock
 * to release everything and null the fields, so a play that runs after cleanup finds null and does
 * nothing.
 */
package com.zalratra.crazyjump.classes;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.zalratra.crazyjump.R;
import com.zalratra.crazyjump.app.CrazyJumpApplication;

public class SoundHelper {

    private static SoundPool soundPool;
    private static int[] soundIds;
    private static MediaPlayer objPlayer;

    public SoundHelper() {
        CrazyJumpApplication application = CrazyJumpApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Either branch limits the pool to one active stream, so at most one effect plays at a
            // time.
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // The play methods use these indexes: 0 success, 1 the same clip the background player
        // uses, 2 tube impact, 3 add life. load returns an id for later play calls, and the sample
        // finishes loading asynchronously.
        soundIds = new int[4];
        soundIds[0] = soundPool.load(application, R.raw.success, 1);
        soundIds[1] = soundPool.load(application, R.raw.mrthe_noronha_asiam_bosom, 1);
        soundIds[2] = soundPool.load(application, R.raw.tube_impact, 1);
        soundIds[3] = soundPool.load(application, R.raw.add_life, 1);

        // A separate MediaPlayer plays the background loop. setLooping makes it restart by itself
        // at the end until it is paused or stopped.
        objPlayer = MediaPlayer.create(CrazyJumpApplication.getInstance(), R.raw.mrthe_noronha_asiam_bosom);
        objPlayer.setLooping(true);
    }

    /**
     * Plays any table index at normal speed. The index must be 0 to 3, or the array lookup throws
     * inside the new thread.
     */
    public void playSound(final int sound) {
        // A new thread per call keeps the caller from blocking on the class lock while cleanup or
        // another play holds it.
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                playIfLoaded(sound, 1f);
            }
        });
        thePlayer.start();
    }

    public void playSuccess() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                // A rate of 0.5 plays the effect at half speed, so it sounds slower and lower.
                playIfLoaded(0, 0.5f);
            }
        });
        thePlayer.start();
    }

    public void playSplat() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                playIfLoaded(0, 0.2f);
            }
        });
        thePlayer.start();
    }

    public void playLifeTaken() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                playIfLoaded(0, 0.2f);
            }
        });
        thePlayer.start();
    }

    public void playLandOnTube() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                playIfLoaded(2, 1f);
            }
        });
        thePlayer.start();
    }

    public void playAddLife() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                playIfLoaded(3, 1f);
            }
        });
        thePlayer.start();
    }

    /**
     * Plays nothing once cleanUpIfEnd has released the pool; the lock keeps the two apart.
     */
    private static void playIfLoaded(int index, float rate) {
        synchronized (SoundHelper.class) {
            // The arguments are full left and right volume, priority 1, loop 0 so the effect plays
            // once, and the given playback rate.
            if (soundPool != null) soundPool.play(soundIds[index], 1, 1, 1, 0, rate);
        }
    }

    public void playBackground() {
        Thread thePlayer = new Thread(new Runnable() {
            public void run() {
                synchronized (SoundHelper.class) {
                    if (objPlayer != null) {
                        // Rewinding first makes every call start the music from the beginning,
                        // even after stopBackground only paused it.
                        objPlayer.seekTo(0);
                        objPlayer.start();
                    }
                }
            }
        });
        thePlayer.start();
    }

    public void stopBackground() {
        // Pauses without taking the class lock. The next playBackground discards the position kept
        // here, because it rewinds.
        objPlayer.pause();
    }


    /**
     * Afterwards the play methods play nothing and stopBackground hits a null field, until a new
     * SoundHelper is constructed.
     */
    public final void cleanUpIfEnd() {
        synchronized (SoundHelper.class) {
            // The fields are cleared inside the lock, so a playIfLoaded waiting on it sees null
            // and skips playing.
            soundIds = null;
            soundPool.release();
            soundPool = null;
            objPlayer.stop();
            objPlayer.release();
            objPlayer = null;
        }
    }
}
