/*
 * Robolectric tests of SplashActivity. With no ad it starts MainActivity and finishes exactly 5 s
 * after creation. With a filled interstitial, MainActivity still starts within those 5 s once the
 * ad has closed.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app's start: README's start command runs this class. */
public class SplashActivityTest extends AppTest {
    @Test
    public void withoutAdStartsMainAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4900 ms, then 100 more, brackets the 5000 ms mark.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity started = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity's request names READ_MEDIA_IMAGES, which shows the test SDK is TIRAMISU or
        // later and that no permission was granted beforehand.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(started).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void readyInterstitialStartsMainOnceClosed() {
        AppLovinSdk.setTestFill(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // By the end of the same 5 s the ad has come and gone and MainActivity has been started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
