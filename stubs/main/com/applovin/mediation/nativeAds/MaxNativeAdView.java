// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): a native ad's view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

public class MaxNativeAdView extends View {
    /**
     * Draws nothing, unlike the real ad view.
     */
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
