// Stand-in for the AppLovin MAX ad SDK, which is not rebuilt here: no ad network is reached, so every
// load answers "no fill" unless a test calls setTestFill(true).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private static AppLovinSdk instance;
    private static boolean testFill;
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back at once on the caller's thread and gives no configuration, whereas the real
        // SDK answers once its start-up completes.
        listener.onSdkInitialized();
    }

    /** Only a test calls this: loads then answer with an ad instead of "no fill". */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }

    /** Answers a load on the main looper once the caller has returned, as the network would. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }
}
