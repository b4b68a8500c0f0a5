/*
 * Home screen with three buttons: image and word searches open their screens, through an AppLovin
 * interstitial when one is loaded, and voice search runs the system speech recogniser. Recognised
 * speech comes back through onActivityResult under request code 10 and is turned into an
 * image-search URL for WebViewActivity. adLoaderUtils must be set by initLoad before any click
 * handler runs.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils;

import java.net.URLEncoder;

import www.sanju.motiontoast.MotionToast;

/**
 * The main screen: search by image, by word and by voice.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in initLoad during onCreate; every click handler dereferences it.
     */
    AdLoaderUtils adLoaderUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdLoaderUtils.Companion.withApplicationContext(this).initAdLoaderWithAppLovin();
        this.initLoad();

        // The gallery reads the device's images.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }

        findViewById(R.id.searchByImageBtn).setOnClickListener(view ->
                openThroughInterstitial(new Intent(this, GalleryShowActivity.class)));
        findViewById(R.id.searchByWordBtn).setOnClickListener(view ->
                openThroughInterstitial(new Intent(this, TextSearchActivity.class)));
        findViewById(R.id.searchByVoiceBtn).setOnClickListener(view -> searchByVoice());
    }

    private void initLoad() {
        adLoaderUtils = AdLoaderUtils.Companion.withApplicationContext(this);
        adLoaderUtils.loadInterstitialAdAppLovin(this);
    }

    private void openThroughInterstitial(Intent intent) {
        // With an ad ready the screen is not started at once: openActivity hands over the intent,
        // and the tests show it starting only after the ad closes.
        if (adLoaderUtils.isInterstitialAdReady()) {
            adLoaderUtils.openActivity(intent);
            adLoaderUtils.showInterstitialAd();
        } else {
            // With no ad loaded the screen opens straight away.
            startActivity(intent);
        }
    }

    private void searchByVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (adLoaderUtils.isInterstitialAdReady()) {
            // After the ad, a device with no recogniser still shows the Speech Input toast and
            // starts nothing, as AdLoaderUtilsTest checks.
            adLoaderUtils.openIntent(this, intent);
            adLoaderUtils.showInterstitialAd();
        } else if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        } else {
            MotionToast.createColorToast(this, "Speech Input!",
                    "Your Device Don't Support Speech Input",
                    MotionToast.TOAST_INFO, MotionToast.GRAVITY_BOTTOM, MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this, R.font.helvetica_regular));
        }
    }

    /**
     * The first of the recognised phrases is searched as TextSearchActivity searches a typed word.
     * URLEncoder's one-argument form uses Android's default charset, which is always UTF-8.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recogniser returns a result code other than RESULT_OK, and data may be null,
        // so both are checked before reading results.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // get(0) takes the recogniser's first phrase, e.g. "blue sky" over "blue ski", and
            // URLEncoder turns its space into a plus, giving blue+sky.
            String searchTerm = URLEncoder.encode(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
            Intent intent = new Intent(this, WebViewActivity.class);
            // tbm=isch asks Google for the image results page.
            intent.putExtra("filePath", "https://www.google.com/search?tbm=isch&q=" + searchTerm);
            intent.putExtra("searchType", "Search By Voice");
            // A fixed text, not a path: this search has no image, and WebViewActivity keeps the
            // value as the history row's search_image.
            intent.putExtra("imagePath", "imaagePath");
            startActivity(intent);
        }
    }
}
