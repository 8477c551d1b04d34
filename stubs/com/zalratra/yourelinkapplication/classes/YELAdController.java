// Stand-in for the ad controller of the maker's private library: it reaches no ad network and
// shows no ad. It only keeps the ad unit id it is given.
package com.zalratra.yourelinkapplication.classes;

import android.content.Context;

public class YELAdController {

    public interface OnInterstitialListener {
        void onDone();

        void onError();
    }

    private final String mAdUnitId;

    public YELAdController(Context context, String adUnitId, boolean testMode) {
        mAdUnitId = adUnitId;
    }

    /** No interstitial can be had here, so the listener hears at once that none was shown. */
    public void showInterstitial(OnInterstitialListener listener) {
        listener.onError();
    }
}
