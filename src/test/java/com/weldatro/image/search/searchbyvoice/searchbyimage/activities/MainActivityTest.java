/*
 * Robolectric tests of MainActivity with no ad fill, so every button acts at once. The image and
 * word buttons open their screens. Voice search with a registered recogniser turns the first
 * spoken phrase into a Google image-search URL, and without one it shows a toast.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {
    @Test
    public void imageAndWordButtonsOpenTheirScreens() {
        MainActivity main = startMainFromSplash();

        main.findViewById(R.id.searchByImageBtn).performClick();
        assertEquals(GalleryShowActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.searchByWordBtn).performClick();
        assertEquals(TextSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void spokenWordsAreSearched() {
        // A made-up component is enough: resolveActivity only needs some activity to match the
        // speech intent.
        ComponentName recogniser = new ComponentName("org.example.voice", "org.example.voice.Recogniser");
        MainActivity main = startMainFromSplash();
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(recogniser);
        IntentFilter speechInput = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // resolveActivity matches only filters with the DEFAULT category, so without it the toast
        // path would run.
        speechInput.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(recogniser, speechInput);

        main.findViewById(R.id.searchByVoiceBtn).performClick();
        ShadowActivity.IntentForResult speech = shadowOf(main).getNextStartedActivityForResult();
        // 10 is the request code onActivityResult checks.
        assertEquals(10, speech.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("blue sky", "blue ski")));
        // receiveResult finds request code 10 from the matching intent and calls onActivityResult
        // with the two phrases.
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK, spoken);
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), results.getComponent().getClassName());
        // Only the first phrase is searched, its space encoded as +.
        assertEquals("https://www.google.com/search?tbm=isch&q=blue+sky", results.getStringExtra("filePath"));
        assertEquals("Search By Voice", results.getStringExtra("searchType"));
        // Only checked to be non-empty; a voice search has no image.
        assertTrue(!results.getStringExtra("imagePath").isEmpty());
    }

    @Test
    public void voiceWithoutRecogniserShowsToast() {
        MainActivity main = startMainFromSplash();

        main.findViewById(R.id.searchByVoiceBtn).performClick();
        // No recogniser is registered in this test, so resolveActivity finds none.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Speech Input!"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
