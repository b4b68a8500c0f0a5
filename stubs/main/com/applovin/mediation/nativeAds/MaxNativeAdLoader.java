// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): loads native ads.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.answer(() -> {
            // The view passed on is an empty one built here, while the real loader fills a view
            // with the ad's assets.
            if (AppLovinSdk.isTestFill()) listener.onNativeAdLoaded(new MaxNativeAdView(context), () -> "stand-in");
            else listener.onNativeAdLoadFailed(adUnitId, new MaxError("No Fill"));
        });
    }

    /** A stand-in ad holds nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
