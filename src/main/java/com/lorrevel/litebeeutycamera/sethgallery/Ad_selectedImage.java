/*
 * Keeps no list of its own: the count and every row come from the shared
 * Constant.allselectedImage, so any other code that changes that list must notify this adapter. A
 * tap on a row's remove control edits the list, redraws all rows, then calls OnRemoved.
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

/**
 * The strip of picked images, read straight from Constant.allselectedImage. Each item's remove
 * control drops that path from the list and tells OnRemoved.
 */
public class Ad_selectedImage extends RecyclerView.Adapter<Ad_selectedImage.ViewHolder> {

    public interface OnRemoved {
        void removed();
    }

    Context context;
    OnRemoved onRemoved;

    public Ad_selectedImage(Context context, OnRemoved onRemoved) {
        this.context = context;
        this.onRemoved = onRemoved;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read at bind time, so the path is whatever the shared list holds at this position now.
        final String path = Constant.allselectedImage.get(position);
        Glide.with(context).load(new File(path)).into(holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by value, the first equal path, not by position, so the listener still
                // drops the path it was bound with even if positions have shifted since.
                Constant.allselectedImage.remove(path);
                // A whole-set refresh, because every later item moves down one position.
                notifyDataSetChanged();
                // Called after the list change and refresh, so the callback sees the list without
                // this path.
                onRemoved.removed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Constant.allselectedImage.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, remove;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            remove = itemView.findViewById(R.id.remove);
        }
    }
}
