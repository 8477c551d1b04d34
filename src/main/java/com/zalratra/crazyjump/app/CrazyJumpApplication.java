/*
 * Application subclass that keeps process-wide helpers in static fields. On creation it stores
 * itself for getInstance, creates the ad controller with the app's AdMob ID, preloads assets and
 * creates the sound helper. The settings, sound and my-apps helpers are created on first access
 * and the same object is returned after that.
 */
package com.zalratra.crazyjump.app;

import android.content.Context;

import com.zalratra.crazyjump.R;
import com.zalratra.crazyjump.classes.Assets;
import com.zalratra.crazyjump.classes.SettingsHelper;
import com.zalratra.crazyjump.classes.SoundHelper;
import com.zalratra.yellibmyapps.YELLibMyApps;
import com.zalratra.yourelinkapplication.ZalraTraApplication;
import com.zalratra.yourelinkapplication.classes.YELAdController;

public class CrazyJumpApplication extends ZalraTraApplication {

    private static YELLibMyApps myApps;

    private static SoundHelper mSoundHelper;
    private static SettingsHelper mSettingsHelper;
    private static YELAdController mAdController;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static CrazyJumpApplication mInstance;

    public static CrazyJumpApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        mAdController = createAdsController(this, getResources().getString(R.string.appAdmobID), false);

        Assets.preload();
        // Creates the sound helper at startup so it is ready before any activity plays a sound.
        getSound(); // to init
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices.
        getSound().cleanUpIfEnd();
        super.onTerminate();
    }

    public YELLibMyApps getMyApps(Context context) {
        // The helper is built with the context from the first call; later calls return it and
        // ignore their own context.
        if (myApps == null) {
            myApps = new YELLibMyApps(context);
        }
        return myApps;
    }

    @Override
    public YELAdController getAdsController() {
        return mAdController;
    }

    public SettingsHelper getSettings() {
        if (mSettingsHelper == null) {
            mSettingsHelper = new SettingsHelper();
        }
        return mSettingsHelper;
    }

    public SoundHelper getSound() {
        if (mSoundHelper == null) {
            mSoundHelper = new SoundHelper();
        }
        return mSoundHelper;
    }

}
