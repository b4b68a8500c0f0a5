/*
 * Base for the app's Robolectric tests: it turns ad fill off after each test and supplies two
 * helpers, one that walks the splash into MainActivity and one that waits for background work.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.applovin.sdk.AppLovinSdk;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the ad stand-in back at "no fill", and the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void noFill() {
        // The switch is static, so a test that turned fill on would otherwise leak it into the
        // next test.
        AppLovinSdk.setTestFill(false);
    }

    /** Starts the app from its launcher, with the gallery's permission granted; the splash hands on to MainActivity after 5 s. */
    static MainActivity startMainFromSplash() {
        // Granted up front so MainActivity finds the permission held and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Runs the main looper, its clock beside the real one, until what a background thread hands it is done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms of looper time and 20 ms of real sleep, about 10 s each way,
        // before failing.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
