/*
 * Robolectric tests of GalleryShowActivity against a seeded media store. With two images it lists
 * both, newest first, and a tap opens ImageShowActivity with the tapped file's Uri. With none it
 * shows a No Images Found dialog whose OK finishes the activity.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class GalleryShowActivityTest extends AppTest {
    /** Writes a small JPEG. */
    static void jpeg(OutputStream out) throws IOException {
        // A 16 by 16 bitmap of one colour, compressed at quality 90, is enough to be a decodable
        // JPEG.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        // try (out) closes the caller's stream once written, so the resolver sees a finished file.
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Adds an image to Robolectric's media store and returns the path that the store gives it. */
    private static String addImage(String name, long dateTaken) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        jpeg(resolver.openOutputStream(row));
        // The DATA column holds the file path the store chose, which the tap test turns into the
        // expected file Uri.
        try (Cursor cursor = resolver.query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void showsEachImageAndOpensTheTappedOne() throws Exception {
        String older = addImage("older.jpg", 1000);
        addImage("newer.jpg", 2000);
        GalleryShowActivity gallery = Robolectric.buildActivity(GalleryShowActivity.class).setup().get();
        // The gallery loads on another thread, so the looper is run until both cells are laid out.
        waitFor(() -> gallery.galleryRecyclerview.getChildCount() == 2);

        // The cell at index 1 holds the older image (date taken 1000 against 2000), so the list is
        // newest first.
        gallery.galleryRecyclerview.getChildAt(1).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(older)), ((Intent) opened.getParcelableExtra("selected_image")).getData());
    }

    @Test
    public void noImagesShowsDialogWhoseOkFinishes() throws Exception {
        GalleryShowActivity gallery = Robolectric.buildActivity(GalleryShowActivity.class).setup().get();
        // The activity has its own dialog field; the wait ends once some other dialog has become
        // the latest one shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != gallery.dialog);

        AlertDialog noImages = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Images Found!", shadowOf(noImages).getTitle());
        noImages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted after the click run before checking that finish was called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());
    }
}
