/*
 * ImageShowActivity shows a JPEG from a file Uri. A tap on the search icon then uploads it to a
 * local SearchByImageServer and opens WebViewActivity with the server's location as the results
 * page.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import searchserver.SearchByImageServer;

public class ImageShowActivityTest extends AppTest {
    @Test
    public void showsTheImageAndSearchesByIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shown.jpg");
        GalleryShowActivityTest.jpeg(new FileOutputStream(file));
        Uri image = Uri.fromFile(file);
        // The search icon blinks for ever: its frames are left to the test's clock.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra("selected_image", new Intent().setData(image));
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        // The view holds a decoded bitmap, so the file Uri was read.
        assertNotNull(((BitmapDrawable) show.full_imageView.getDrawable()).getBitmap());

        SearchByImageServer server = new SearchByImageServer();
        // The upload URL is a shared static, so the old one is kept and restored in finally for
        // later tests.
        String upload = Global.search_by_image_url;
        try {
            Global.search_by_image_url = server.uploadUrl();
            show.searchImageView.performClick();
            // The upload runs off the main thread; the wait ends when a started activity is
            // queued.
            waitFor(() -> shadowOf(show).peekNextStartedActivity() != null);
        } finally {
            Global.search_by_image_url = upload;
            server.stop();
        }
        Intent results = shadowOf(show).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(server.location, results.getStringExtra("filePath"));
        assertEquals("Search By Image", results.getStringExtra("searchType"));
        // imagePath carries the shown image's Uri as text.
        assertEquals(image.toString(), results.getStringExtra("imagePath"));
        // ISO-8859-1 maps every byte to one character, so the JPEG's bytes cannot spoil the search
        // for the multipart field name.
        assertTrue(new String(server.received, StandardCharsets.ISO_8859_1).contains("name=\"encoded_image\""));
    }
}
