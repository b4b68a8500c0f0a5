/*
 * Full-screen splash that sets Global.is_splash, starts loading an interstitial ad, and after five
 * seconds moves to MainActivity. If the ad is ready by then, the ad helper opens MainActivity and
 * shows the ad. Otherwise MainActivity is started directly and the splash finishes. onDestroy
 * cancels the pending step.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.Global;
import com.safedk.android.utils.Logger;

public class SplashActivity extends AppCompatActivity {
    Handler handler;
    Runnable runnable;

    AdLoaderUtils adLoaderUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        Global.is_splash = true;


        AdLoaderUtils.Companion.withApplicationContext(this).initAdLoaderWithAppLovin();
        // Assigns adLoaderUtils, which the delayed runnable reads.
        this.initLoad();

        handler = new Handler();
        runnable = () -> {
            if(adLoaderUtils.isInterstitialAdReady()){
                adLoaderUtils.openActivitysplash(new Intent(SplashActivity.this, MainActivity.class),
                        this);
                adLoaderUtils.showInterstitialAd();

            }else {
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                logAndStartActivity(SplashActivity.this, main);
                // Only this branch finishes the splash here.
                finish();

            }

        };
        // Five seconds gives the interstitial time to load before the readiness check.
        handler.postDelayed(runnable, 5000);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay must not open MainActivity later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }



    private void initLoad() {
        adLoaderUtils = AdLoaderUtils.Companion.withApplicationContext(this);

        adLoaderUtils.loadInterstitialAdAppLovin(this);

    }



    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * Writes a debug log line, then starts the intent; a null intent is still logged but starts
     * nothing.
     */
    public static void logAndStartActivity(SplashActivity splashActivity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/weldatro/image/search/searchbyvoice/searchbyimage/activities/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) {
            return;
        }
        splashActivity.startActivity(intent);
    }

}
