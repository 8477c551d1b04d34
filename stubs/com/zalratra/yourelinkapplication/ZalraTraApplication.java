// Stand-in for the base Application of the maker's private library, which no registry serves:
// only the members that CrazyJumpApplication calls or overrides.
package com.zalratra.yourelinkapplication;

import android.app.Application;
import android.content.Context;

import com.zalratra.yourelinkapplication.classes.YELAdController;

public abstract class ZalraTraApplication extends Application {

    public YELAdController createAdsController(Context context, String adUnitId, boolean testMode) {
        return new YELAdController(context, adUnitId, testMode);
    }

    public abstract YELAdController getAdsController();
}
