/*
 * Robolectric tests of WebViewActivity: it loads the filePath page, stores one History row built
 * from its three extras, and shows a Limited Internet toast when its WebViewClient reports an
 * error.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase.History;
import com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase.HistoryDB;
import com.weldatro.image.search.searchbyvoice.searchbyimage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Executors;

public class WebViewActivityTest extends AppTest {
    private static final String PAGE = "https://www.google.com/search?tbm=isch&q=red+car";

    /**
     * Builds the activity with the extras every search screen sends; only imagePath varies between
     * tests.
     */
    private static WebViewActivity open(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("filePath", PAGE).putExtra("searchType", "Search By Word").putExtra("imagePath", imagePath);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageAndKeepsItInHistory() throws Exception {
        WebViewActivity web = open("imaagePath");
        assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Room rejects queries on the main thread, so they run on a worker that polls every 20 ms
        // until the activity's insert has landed.
        List<History> history = Executors.newSingleThreadExecutor().submit(() -> {
            while (HistoryDB.getInstance(web).historyDAO().getAllHistory().isEmpty()) Thread.sleep(20);
            return HistoryDB.getInstance(web).historyDAO().getAllHistory();
        }).get();
        assertEquals(1, history.size());
        assertEquals("Search By Word", history.get(0).title);
        // The voice-search text is stored as is in search_image.
        assertEquals("imaagePath", history.get(0).search_image);
        assertEquals(PAGE, history.get(0).search_path);
    }

    @Test
    public void receivedErrorShowsToast() {
        WebView webView = open("").findViewById(R.id.webView);
        // Every method of this request answers false, so isForMainFrame is false; a method with a
        // non-boolean result would throw, and the test passing shows the client calls none of
        // those.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error argument is null, so passing proves the client builds the toast without
        // reading it.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Limited Internet"));
    }
}
