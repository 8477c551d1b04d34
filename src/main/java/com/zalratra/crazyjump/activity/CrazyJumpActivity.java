/*
 * Base for the game's screens. Each getter looks up the application singleton on every call and
 * hands back its settings or sound helper, and showInterstitial passes the callback to the
 * application's ad controller.
 */
package com.zalratra.crazyjump.activity;

import androidx.fragment.app.FragmentActivity;

import com.zalratra.crazyjump.app.CrazyJumpApplication;
import com.zalratra.crazyjump.classes.SettingsHelper;
import com.zalratra.crazyjump.classes.SoundHelper;
import com.zalratra.yourelinkapplication.classes.YELAdController;

/**
 * Base activity: gives the application's helpers and its ad controller to the screens.
 */
public class CrazyJumpActivity extends FragmentActivity {

    /**
     * Adds nothing to the ad controller's listener; it gives screens a type from this package to
     * pass to showInterstitial.
     */
    public interface OnInterstitial extends YELAdController.OnInterstitialListener {
    }

    public SettingsHelper getSettings() {
        return CrazyJumpApplication.getInstance().getSettings();
    }

    public SoundHelper getSound() {
        return CrazyJumpApplication.getInstance().getSound();
    }

    /**
     * Nothing is cached here, so the application must already exist when this is called.
     */
    public void showInterstitial(OnInterstitial callback) {
        CrazyJumpApplication.getInstance().getAdsController().showInterstitial(callback);
    }
}
