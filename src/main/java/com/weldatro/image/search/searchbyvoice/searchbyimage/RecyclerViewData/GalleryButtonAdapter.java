/*
 * RecyclerView adapter over a list of Document: each cell is inflated from item_gallery and filled
 * with a downsampled decode of the document's path. Each cell is also given a click that starts
 * ImageShowActivity with the file's Uri wrapped in a nested Intent.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.RecyclerViewData;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldatro.image.search.searchbyvoice.searchbyimage.R;
import com.weldatro.image.search.searchbyvoice.searchbyimage.RecyclerViewData.Models.Document;
import com.weldatro.image.search.searchbyvoice.searchbyimage.activities.ImageShowActivity;

import java.util.List;

/**
 * Shows each image of the list it is handed; a tap opens it in ImageShowActivity.
 */
public class GalleryButtonAdapter extends RecyclerView.Adapter<GalleryButtonAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes show only after a notify call
     * on this adapter.
     */
    private final List<Document> documentList;
    private final Context context;

    public GalleryButtonAdapter(List<Document> documentList, Context context) {
        this.documentList = documentList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the layout's width and height params are kept.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Document document = documentList.get(position);
        // A thumbnail: an eighth of the image's width and height is enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For example, a 4000 by 3000 photo decodes at 500 by 375, a sixty-fourth of the pixels.
        options.inSampleSize = 8;
        // decodeFile gives null for a file it cannot decode, and the cell then shows no image
        // rather than failing.
        holder.galleryImageView.setImageBitmap(BitmapFactory.decodeFile(document.getPath(), options));
        // Set on every bind, so a recycled holder opens the document now bound to it, not the one
        // it showed before.
        holder.itemView.setOnClickListener(view -> {
            // ImageShowActivity reads the image's Uri from the data of this extra Intent.
            Intent image = new Intent();
            image.setData(Uri.fromFile(document.getFile()));
            Intent intent = new Intent(context, ImageShowActivity.class);
            intent.putExtra("selected_image", image);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView galleryImageView;

        ViewHolder(View itemView) {
            super(itemView);
            galleryImageView = itemView.findViewById(R.id.galleryImageView);
        }
    }
}
