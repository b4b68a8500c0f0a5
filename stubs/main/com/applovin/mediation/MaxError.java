// Stand-in for the AppLovin MAX ad SDK (see com.applovin.sdk.AppLovinSdk): why a load failed.
package com.applovin.mediation;

/**
 * AppLovin's MaxError is an interface that also has getCode.
 */
public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError: " + message;
    }
}
