// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): an ad that was filled.
package com.applovin.mediation;

/**
 * Unlike AppLovin's MaxAd, this declares only getNetworkName.
 */
public interface MaxAd {
    String getNetworkName();
}
