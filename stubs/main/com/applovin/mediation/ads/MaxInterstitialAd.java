// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): a full-screen ad. Once
// filled it is ready, and showing it answers onAdHidden, as if the user closed it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = () -> "stand-in";
    private MaxAdListener listener;
    private boolean ready;

    /**
     * The activity is unused here, though the real SDK shows the ad in it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.answer(() -> {
            ready = AppLovinSdk.isTestFill();
            if (ready) listener.onAdLoaded(ad);
            else listener.onAdLoadFailed(adUnitId, new MaxError("No Fill"));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        AppLovinSdk.answer(() -> listener.onAdHidden(ad));
    }
}
