/*
 * Lists the device's images in a three-column grid under a banner ad, loading them off the main
 * thread behind a loading dialog that cannot be cancelled. onCreate binds GalleryButtonAdapter to
 * documentList, then AsyncFetchAllFiles runs fetchFiles in the background. On Android 10 and later
 * the image paths come from a MediaStore query, and earlier versions walk external storage with
 * getFile. Both routes fill fileList, which fetchFiles turns into Document entries and swaps into
 * documentList on the main thread. onPostExecute then dismisses the dialog and either refreshes
 * the grid or shows a "No Images Found!" alert whose OK closes the activity.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.RecyclerViewData.GalleryButtonAdapter;
import com.weldatro.image.search.searchbyvoice.searchbyimage.RecyclerViewData.Models.Document;
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryShowActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    AlertDialog.Builder alert;
    AlertDialog dialog;
    RecyclerView galleryRecyclerview;
    private GalleryButtonAdapter galleryAdapter;
    private KProgressHUD hud;
    /**
     * Staging list filled by getFile or from the MediaStore paths; fetchFiles reads it once and
     * then clears it, so a later run starts empty.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    /**
     * This is the same list instance the adapter displays, so it must be changed in place;
     * replacing it would leave the adapter showing the old list.
     */
    private ArrayList<Document> documentList = new ArrayList<>();

    AdLoaderUtils adLoaderUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_show);
        AdLoaderUtils.Companion.withApplicationContext(this).initAdLoaderWithAppLovin();
        // initLoad must run before loadBanner below, because initLoad is what assigns
        // adLoaderUtils.
        this.initLoad();
        frameLayout=findViewById(R.id.adsBanner_image_gallery);

        adLoaderUtils.loadBanner(frameLayout,this);

        galleryRecyclerview = findViewById(R.id.galleryRecyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // every 18th item spans the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is excluded, so positions 18, 36 and 54 take all 3 spans, and every
                // other position, including 0 and 17, takes 1.
                if (position % 18 == 0 && position != 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        galleryRecyclerview.setLayoutManager(gridLayoutManager);

        galleryAdapter = new GalleryButtonAdapter(documentList,GalleryShowActivity.this);
        galleryRecyclerview.setAdapter(galleryAdapter);

        // Creates dialog, which must exist before dialog.show() below and before onPostExecute
        // dismisses it.
        showProgressAnimation();
        new AsyncFetchAllFiles().execute();

        // The dialog is shown after the task starts, but onPostExecute also runs on the main
        // thread, so it cannot dismiss the dialog before this call returns.
        dialog.show();
    }
    private void initLoad() {
        adLoaderUtils = AdLoaderUtils.Companion.withApplicationContext(this);
        adLoaderUtils.loadInterstitialAdAppLovin(this);
    }
    private void showProgress() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading Images")
                .setDimAmount(0.5f);

    }
    private void showProgressAnimation() {

        alert = new AlertDialog.Builder(this, R.style.CustomAlertDialogPrimary);
        View view = getLayoutInflater().inflate(R.layout.loadingdialog, null);
        alert.setView(view);
        dialog = alert.create();
        TextView textView = view.findViewById(R.id.loadingTextviewID);
        textView.setText("Loading Images . . .");
        dialog.setCancelable(false);
    }

    /**
     * Runs on the background thread from doInBackground. It builds the Documents in a local list
     * so the shared documentList is changed only on the main thread.
     */
    private void fetchFiles() {
        File listFile;
        // Root of the recursive walk used below Android 10; on 10 and later it is not read.
        listFile = new File(Environment.getExternalStorageDirectory().toString());
        // Q is API 29; from that level on, the MediaStore query supplies paths sorted newest first
        // instead of a file walk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ArrayList<String> list = fetchGalleryImages(GalleryShowActivity.this);
            for (int i = 0; i < list.size(); i++) {
                fileList.add(new File(list.get(i)));
            }
        } else {
            getFile(listFile);
        }

        List<Document> localDocsList = new ArrayList<>();

        for (int i = 0; i < fileList.size(); i++) {
            String name = fileList.get(i).getName();
            // Milliseconds since the epoch, held as a double; File.lastModified gives 0 when the
            // file is missing or unreadable.
            double date = fileList.get(i).lastModified();
            // Splits at the last dot: "photo.1.jpg" gives dot 7, name "photo.1" and extension
            // ".jpg". "README" has no dot, so dot equals the length, the name stays whole and the
            // extension is empty.
            int dot = name.contains(".") ? name.lastIndexOf(".") : name.length();
            String fname = name.substring(0, dot);
            String fileExtension = name.substring(dot);
            // Whole kilobytes rounded down: a 1,500-byte file gives 1, and anything under 1,024
            // bytes gives 0.
            int size = (int) (fileList.get(i).length() / 1024);
            String path = fileList.get(i).getPath();
            localDocsList.add(new Document(fname, fileExtension, 0, fileList.get(i), size, path, date));
        }

        // The adapter holds this same list, so it is swapped on the main thread, before
        // onPostExecute runs there and calls notifyDataSetChanged.
        runOnUiThread(() -> {
            documentList.clear();
            documentList.addAll(localDocsList);
        });
        // Cleared after the copy so a later fetch does not add the same files twice; each Document
        // keeps its own File reference.
        fileList.clear();
    }

    /**
     * Runs fetchFiles on a worker thread and reacts to the result on the main thread; onCreate
     * starts one run.
     */
    private class AsyncFetchAllFiles extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            fetchFiles();
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Finding nothing, including a null MediaStore cursor or an unreadable storage root,
            // leads to the alert branch.
            if (documentList.size() > 0) {
                dialog.dismiss();
                galleryAdapter.notifyDataSetChanged();
            } else {
                dialog.dismiss();
                final AlertDialog alertDialog = new AlertDialog.Builder(GalleryShowActivity.this).create();
                alertDialog.setTitle("No Images Found!");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                        // OK both dismisses the alert and finishes the activity, since an empty
                        // gallery has nothing to show.
                        finish();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Returns the file path of every image row MediaStore lists on external storage, newest taken
     * first. The list is empty when the query yields no cursor.
     */
    public static ArrayList<String> fetchGalleryImages(Activity activity) {
        ArrayList<String> arrayList = new ArrayList<>();

        final String[] columns = {MediaStore.Images.Media.DATA, BaseColumns._ID};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        // No selection arguments are given, so every image row is returned.
        Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
        if (imagecursor == null) {
            return arrayList;
        }

        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);

            // Only the DATA column, the file path, is read from each row.
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            arrayList.add(imagecursor.getString(dataColumnIndex));

        }
        // Closed once all rows are copied, so the cursor releases its resources.
        imagecursor.close();
        Log.e("fatch in", "images");
        return arrayList;
    }

    /**
     * Walks dir depth-first and appends image files to fileList. Hidden folders are not entered,
     * nor is any folder whose absolute path contains "Android" anywhere. listFiles gives null for
     * a path that is not a readable folder, which ends that branch.
     */
    public void getFile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File file : listFile) {
                if (file.isDirectory() && !file.isHidden() && !file.getAbsolutePath().contains("Android")) {
                    getFile(file);

                } else {
                    // The suffix checks are case-sensitive, so "IMG.JPG" is not matched.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {

                        fileList.add(new File(file.getAbsolutePath()));
                    }
                }
            }
        }
    }
}
