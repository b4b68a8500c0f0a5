// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): a banner's view.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.answer(() -> {
            // Fill comes from AppLovinSdk's test switch, not a network request.
            if (AppLovinSdk.isTestFill()) listener.onAdLoaded(() -> "stand-in");
            else listener.onAdLoadFailed(adUnitId, new MaxError("No Fill"));
        });
    }
}
