// Stand-in for Facebook's Audience Network ad SDK, which is not rebuilt here: nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Starts nothing, unlike the real SDK.
     */
    public static void initialize(Context context) {
    }
}
