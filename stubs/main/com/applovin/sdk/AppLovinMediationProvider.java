// Stand-in for the AppLovin MAX ad SDK (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
