/*
 * Shows one picture chosen elsewhere and lets the user search the web with it. The picture arrives
 * as an Intent stored in the "selected_image" extra. Its data URI is opened through the content
 * resolver and decoded into the shared bitmap field, while searchImageView blinks in a loop.
 * searchImage, a click handler, uploads that bitmap on a worker thread and opens WebViewActivity
 * on the results address. If decoding failed, bitmap stays null, and the upload ends in a caught
 * exception that is only logged.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.Global;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageShowActivity extends AppCompatActivity {
    ImageView full_imageView;
    Bitmap bitmap;

    ImageView searchImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        full_imageView = findViewById(R.id.full_imageView);
        searchImageView=findViewById(R.id.searchImageView);


        // The extra is itself an Intent whose data is the image URI; without it nothing is shown
        // and no animation starts.
        Intent intent = getIntent().getParcelableExtra("selected_image");

        if(intent != null){

            final AlphaAnimation fadein = new AlphaAnimation(0, 1);
            final AlphaAnimation fadeout = new AlphaAnimation(1, 0);

            // Passing false lets each child animation keep its own interpolator.
            final AnimationSet animationSet = new AnimationSet(false);


            animationSet.addAnimation(fadein);
            animationSet.addAnimation(fadeout);

            // With 800 ms set on the whole set, the fade-in runs from 0 to 800 ms and the fade-out
            // from 800 to 1600 ms.
            fadeout.setStartOffset(800);
            animationSet.setDuration(800);

            searchImageView.startAnimation(animationSet);

            // restart the blink animation each time it finishes
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {


                    searchImageView.startAnimation(animationSet);

                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            resolveIntentBitmap(intent);

        }


    }

    private void resolveIntentBitmap(Intent intent) {

        // Reset first, so a failed decode leaves null and the view is cleared instead of keeping
        // an earlier image.
        bitmap=null;
        try {
            bitmap = getBitmapFromUri(intent.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("postFlow", e.toString());
        } catch (IOException e) {
            Log.d("postFlow", e.toString());
        }

        full_imageView.setImageBitmap(bitmap);
    }

    /**
     * Opens the URI read-only and decodes the full image; decodeFileDescriptor returns null if the
     * data is not an image. The descriptor is closed after decoding.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {

        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri,"r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;

    }
    /**
     * Search by image: posts the shown image, as JPEG, to the upload address off the main thread.
     * The redirect is not followed: its Location is the results page, which WebViewActivity opens.
     */
    public void searchImage(View view) {
        // The URI is read on the main thread before the worker starts, and it is reused when
        // launching WebViewActivity.
        final Uri imageUri = ((Intent) getIntent().getParcelableExtra("selected_image")).getData();
        new Thread(() -> {
            try {
                // The timestamp makes the boundary unlikely to appear inside the JPEG bytes.
                String boundary = "----ImageSearch" + System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) new URL(Global.search_by_image_url).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = connection.getOutputStream();
                // Writes one multipart part named encoded_image; the JPEG bytes follow the blank
                // line directly.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"encoded_image\"; "
                        + "filename=\"image.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes());
                // The image is compressed at quality 90 straight into the request body; a null
                // bitmap throws here and is caught below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes());
                out.close();
                // Reading a header makes the connection send the body and read the reply. Without
                // a redirect this value is null, and it is still passed on.
                String resultsPage = connection.getHeaderField("Location");
                connection.disconnect();
                runOnUiThread(() -> {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("filePath", resultsPage);
                    intent.putExtra("searchType", "Search By Image");
                    intent.putExtra("imagePath", imageUri.toString());
                    startActivity(intent);
                });
            } catch (IOException | RuntimeException e) {
                Log.d("postFlow", e.toString());
            }
        }).start();
    }
}
