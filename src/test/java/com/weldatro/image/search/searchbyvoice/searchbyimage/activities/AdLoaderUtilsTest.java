/*
 * Robolectric tests of AdLoaderUtils against AppLovinSdk's test fill switch. A failed interstitial
 * retries on a doubling delay until it fills, and filled banner and native ads land in
 * TextSearchActivity's containers. A ready interstitial holds back MainActivity's next screen, or
 * its voice toast, until the ad has closed. Time moves only as the tests idle the main looper, so
 * each delay is checked to the millisecond.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The ads, through the ad stand-in. */
public class AdLoaderUtilsTest extends AppTest {
    @Test
    public void failedInterstitialRetriesWithBackoffUntilFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The counter is static, so it is reset to keep an earlier test's failures from
        // lengthening these delays.
        AdLoaderUtils.Companion.setRetryAttempt(0);
        AdLoaderUtils.Companion.withApplicationContext(activity).loadInterstitialAdAppLovin(activity);
        // Runs what is due now, so the first load has failed and counted one attempt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdLoaderUtils.Companion.getRetryAttempt());

        // The retry waits 2 s, 2 to the power of the count of 1: at 1999 ms nothing has fired, and
        // one more millisecond sends the second attempt.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(1, AdLoaderUtils.Companion.getRetryAttempt());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, AdLoaderUtils.Companion.getRetryAttempt());
        // The next wait is 2^2 = 4 s, checked the same way at 3999 and 4000 ms.
        ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertEquals(2, AdLoaderUtils.Companion.getRetryAttempt());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(3, AdLoaderUtils.Companion.getRetryAttempt());

        // Fill is on before the third retry, due 2^3 = 8 s later, whose success sets the count
        // back to 0 and leaves the interstitial ready.
        AppLovinSdk.setTestFill(true);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(0, AdLoaderUtils.Companion.getRetryAttempt());
        assertTrue(AdLoaderUtils.Companion.withApplicationContext(activity).isInterstitialAdReady());
    }

    @Test
    public void filledBannerAndNativeAdSitInTheirContainers() {
        AppLovinSdk.setTestFill(true);
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout banner = search.findViewById(R.id.adsBanner_image_search);
        assertEquals(1, banner.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        // The banner view is sized to the banner_height dimension and pinned to the container's
        // bottom.
        assertEquals(search.getResources().getDimensionPixelSize(R.dimen.banner_height), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        FrameLayout nativeAd = search.findViewById(R.id.nativeAds_image_search);
        assertEquals(1, nativeAd.getChildCount());
        assertTrue(nativeAd.getChildAt(0) instanceof MaxNativeAdView);
    }

    @Test
    public void shownInterstitialOpensTheScreenOnceClosed() {
        AppLovinSdk.setTestFill(true);
        MainActivity main = startMainFromSplash();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.searchByWordBtn).performClick();
        // Nothing has started on the click itself; the screen opens once the looper lets the
        // filled ad close.
        assertNull(shadowOf(main).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shownInterstitialBeforeVoiceWithoutRecogniserShowsToast() {
        AppLovinSdk.setTestFill(true);
        MainActivity main = startMainFromSplash();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.searchByVoiceBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No recogniser is registered, so after the ad the toast appears and no result is awaited.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Speech Input!"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
