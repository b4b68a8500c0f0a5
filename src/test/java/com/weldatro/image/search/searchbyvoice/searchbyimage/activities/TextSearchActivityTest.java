/*
 * Robolectric tests of TextSearchActivity: a typed query becomes a Google image-search URL for
 * WebViewActivity, and an empty box shows a toast and starts nothing.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TextSearchActivityTest extends AppTest {
    @Test
    public void typedWordsAreSearched() {
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchBox)).setQuery("red car", false);
        search.findViewById(R.id.searchBtn).performClick();

        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), results.getComponent().getClassName());
        // The space in "red car" is sent as +.
        assertEquals("https://www.google.com/search?tbm=isch&q=red+car", results.getStringExtra("filePath"));
        assertEquals("Search By Word", results.getStringExtra("searchType"));
    }

    @Test
    public void nothingTypedShowsToast() {
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class).setup().get();
        // The query is still empty here, as the box starts blank.
        search.findViewById(R.id.searchBtn).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please type something to search..."));
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
