/*
 * Wraps the AppLovin MAX SDK to initialise ads, fill caller-supplied containers with native and
 * banner ads, and keep one interstitial loaded that gates navigation to another screen. All ad
 * objects and the retry counter live in the companion object, so every instance shares them. The
 * interstitial must be created by loadInterstitialAdAppLovin before any other interstitial method
 * runs. A navigation method then installs a listener, showInterstitialAd displays the ad, and the
 * listener's onAdHidden reloads the ad and starts the target screen.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.utlis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.weldatro.image.search.searchbyvoice.searchbyimage.R
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import www.sanju.motiontoast.MotionToast

/**
 * The instance holds only the context passed in, used for resource lookups and starting
 * activities; ad state is shared through the companion.
 */
class AdLoaderUtils(private val applicationContext: Context) {

    companion object {

        private val TAG = "AdLoaderUtils"

        fun withApplicationContext(applicationContext: Context): AdLoaderUtils {
            return AdLoaderUtils(applicationContext)
        }


        /**
         * Unset until loadInterstitialAdAppLovin runs; reading it earlier throws
         * UninitializedPropertyAccessException, so that call must come first.
         */
        private lateinit var maxInterstitialAd: MaxInterstitialAd

        private var adView: MaxAdView? = null


        /**
         * One counter shared by every interstitial listener; a successful load resets it to 0 and
         * each failure raises it to lengthen the next retry delay.
         */
        var retryAttempt = 0

        /**
         * The native ad currently on screen, kept so the next loaded ad can destroy it before
         * taking its place.
         */
        var maxAd: MaxAd? = null
        private lateinit var maxNativeAdLoader: MaxNativeAdLoader

    }



    /**
     * Sets the mediation provider before initializeSdk so the SDK starts in MAX mode, with an
     * empty completion callback; returning this allows chaining after withApplicationContext.
     */
    fun initAdLoaderWithAppLovin(): AdLoaderUtils {
        AudienceNetworkAds.initialize(applicationContext)
        val applovinSDK = AppLovinSdk.getInstance(applicationContext)
        applovinSDK.mediationProvider = AppLovinMediationProvider.MAX
        AppLovinSdk.initializeSdk(applicationContext) {}
        return this
    }


    /**
     * Builds a new loader for the native ad unit named in resources and starts one load; the
     * result shows up only through the listener, which swaps the new view into nativeAdContainer.
     */
    fun createNativeAd(
        nativeAdContainer: ViewGroup,
        activity: Activity
    ) {

        maxNativeAdLoader = MaxNativeAdLoader(
            applicationContext.resources.getString(R.string.max_native)
            , activity
        )



        maxNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {

                // Release the previously shown native ad before replacing it
                if (maxAd != null)
                    maxNativeAdLoader.destroy(maxAd)
                Log.e(TAG, "onNativeAdLoaded: ${ad!!.networkName}")
                maxAd = ad
                // Clearing first leaves the container holding only the newest native view, even
                // after several loads.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(nativeAdView)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e(TAG, "onNativeAdLoadFailed: $error")
            }

            override fun onNativeAdClicked(ad: MaxAd) {

            }
        })

        maxNativeAdLoader.loadAd()
    }




    /**
     * Creates a fresh banner view each call, replacing the shared adView, and puts it at the
     * bottom of a FrameLayout-style parent; the listener only logs events.
     */
    fun loadBanner(
        attachToView: ViewGroup,
        activity: Activity
    ) {
        adView = MaxAdView(applicationContext.resources.getString(R.string.max_banner_ad), activity)
        adView!!.setListener(object : MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd) {
                Log.e(TAG, "onAdExpanded: ")

            }

            override fun onAdCollapsed(ad: MaxAd) {
                Log.e(TAG, "onAdCollapsed: ")

            }

            override fun onAdLoaded(ad: MaxAd) {
                Log.e(TAG, "onAdLoaded: ")

            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.e(TAG, "onAdDisplayed: ")

            }

            override fun onAdHidden(ad: MaxAd) {
                Log.e(TAG, "onAdHidden: ")

            }

            override fun onAdClicked(ad: MaxAd) {
                Log.e(TAG, "onAdClicked: ")

            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e(TAG, "onAdLoadFailed: ")

            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Log.e(TAG, "onAdDisplayFailed: ")

            }
        })

        // Height comes from a dimension resource in pixels, while width fills the parent.
        val bannerSize = applicationContext.resources.getDimensionPixelSize(R.dimen.banner_height)


        adView!!.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                bannerSize,
            Gravity.BOTTOM)

        adView!!.setBackgroundColor(Color.WHITE)

        // The view is attached before loadAd so the banner appears in place once the load
        // finishes.
        attachToView.addView(adView)
        adView!!.loadAd()
    }




    /**
     * Installs a listener on the shared interstitial but shows nothing itself; navigation happens
     * only after showInterstitialAd displays the ad and the user closes it.
     */
    fun openActivitysplash(
        intent: Intent,
        activity: Activity
    ) {
        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                retryAttempt = 0
            }

            override fun onAdDisplayed(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            // Reloading before moving on keeps an ad ready for the next screen; finishing the
            // splash activity keeps Back from returning to it.
            override fun onAdHidden(ad: MaxAd) {
                maxInterstitialAd.loadAd()
                applicationContext.startActivity(intent)
                activity.finish()
            }

            override fun onAdClicked(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            // Delay is 2^min(retryAttempt, 6) seconds: the first failure waits 2000 ms, the third
            // 8000 ms, and the seventh or later is capped at 64000 ms.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Retry with exponential backoff, capped at 2^6 seconds
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(6.coerceAtMost(retryAttempt))
                        .toLong()
                )

                Handler().postDelayed({ maxInterstitialAd.loadAd() }, delayMillis)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                TODO("Not yet implemented")
            }
        })
    }


    /**
     * Like openActivitysplash, but the intent is launched for a result from the given activity
     * once the ad is closed, and the current activity stays open.
     */
    fun openIntent(
        activity: Activity,
        intent: Intent
    ) {
        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                retryAttempt = 0
            }

            override fun onAdDisplayed(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            override fun onAdHidden(ad: MaxAd) {
                maxInterstitialAd.loadAd()
                // resolveActivity returns null when no installed app handles the intent; then a
                // toast reports missing speech input instead of launching, and request code 10 is
                // what the caller's result handler will receive.
                if (intent.resolveActivity(applicationContext.packageManager) != null)
                    activity.startActivityForResult(intent, 10)
                else {
                    MotionToast.createColorToast(
                        activity, "Speech Input!",
                        "Your Device Don't Support Speech Input",
                        MotionToast.TOAST_INFO, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,
                        ResourcesCompat.getFont(applicationContext, R.font.helvetica_regular)
                    )
                }
            }

            override fun onAdClicked(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Retry with exponential backoff, capped at 2^6 seconds
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(6.coerceAtMost(retryAttempt))
                        .toLong()
                )

                Handler().postDelayed({ maxInterstitialAd.loadAd() }, delayMillis)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                TODO("Not yet implemented")
            }
        })

    }

    /**
     * Starts the intent through the application context after the ad is hidden, without finishing
     * any activity.
     */
    fun openActivity(intent: Intent) {

        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                retryAttempt = 0
            }

            override fun onAdDisplayed(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            override fun onAdHidden(ad: MaxAd) {
                maxInterstitialAd.loadAd()
                applicationContext.startActivity(intent)
            }

            override fun onAdClicked(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Retry with exponential backoff, capped at 2^6 seconds
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(6.coerceAtMost(retryAttempt))
                        .toLong()
                )

                Handler().postDelayed({ maxInterstitialAd.loadAd() }, delayMillis)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                TODO("Not yet implemented")
            }
        })

    }

    /**
     * Creates the shared interstitial for the resource-named ad unit and begins loading it; the
     * listener set here only reloads after a close or a failed load. Any later navigation method
     * replaces it with its own listener.
     */
    fun loadInterstitialAdAppLovin(activity: Activity) {
        maxInterstitialAd = MaxInterstitialAd(
            applicationContext.resources.getString(R.string.max_interstitial),
            activity
        )
        maxInterstitialAd.loadAd()
        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                retryAttempt = 0
            }

            override fun onAdDisplayed(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            // Reloading here means the next showInterstitialAd call finds a fresh ad.
            override fun onAdHidden(ad: MaxAd) {
                maxInterstitialAd.loadAd()
            }

            override fun onAdClicked(ad: MaxAd) {
                TODO("Not yet implemented")
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // Retry with exponential backoff, capped at 2^6 seconds
                retryAttempt++
                val delayMillis = TimeUnit.SECONDS.toMillis(
                    2.0.pow(6.coerceAtMost(retryAttempt))
                        .toLong()
                )

                Handler().postDelayed({ maxInterstitialAd.loadAd() }, delayMillis)


            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * Reports whether a loaded ad is waiting; callers can check this before showInterstitialAd and
     * fall back to navigating directly when it is false.
     */
    fun isInterstitialAdReady(): Boolean {
        return maxInterstitialAd.isReady


    }

    /**
     * Displays the loaded ad; the listener most recently set by one of the methods above decides
     * what happens when it closes.
     */
    fun showInterstitialAd() {
        maxInterstitialAd.showAd()
    }
}
