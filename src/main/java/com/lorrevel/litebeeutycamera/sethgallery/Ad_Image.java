/*
 * Loads each file path from disk into a thumbnail with Glide and shows the mark view only for
 * paths that are in Constant.allselectedImage. A tap passes position and path to OnItemClick; this
 * adapter never changes the selection itself, so the receiver decides what a tap means and must
 * rebind the rows to update the marks.
 */
package com.lorrevel.litebeeutycamera.sethgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrevel.litebeeutycamera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Thumbnails of one folder's images. Images in Constant.allselectedImage are shown marked.
 */
public class Ad_Image extends RecyclerView.Adapter<Ad_Image.ViewHolder> {

    public interface OnItemClick {
        /**
         * i is the adapter position captured at bind time and path the file at that position.
         */
        void onClick(int i, String path);
    }

    Context context;
    ArrayList<String> images;
    OnItemClick onItemClick;

    public Ad_Image(Context context, ArrayList<String> images, OnItemClick onItemClick) {
        this.context = context;
        this.images = images;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String path = images.get(position);
        Glide.with(context).load(new File(path)).into(holder.image);
        // Recomputed on every bind from the shared list, so marks follow Constant.allselectedImage
        // only after rows are rebound, for example by notifyDataSetChanged.
        holder.mark.setVisibility(Constant.allselectedImage.contains(path) ? View.VISIBLE : View.GONE);
        // The whole row takes the tap, not only the image.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onClick(position, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View mark;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mark = itemView.findViewById(R.id.mark);
        }
    }
}
