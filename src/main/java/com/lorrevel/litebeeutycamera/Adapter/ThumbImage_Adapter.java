/*
 * Loads each file of one assets folder into a fixed-size thumbnail with Glide and reports the
 * tapped file's bare name to AssetCategory. The folder is used only to build the load URL, so the
 * receiver of the name must already know which folder it came from.
 */
package com.lorrevel.litebeeutycamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;

import java.util.ArrayList;

/**
 * Thumbnails of the files in one assets folder. A tap reports the file name.
 */
public class ThumbImage_Adapter extends RecyclerView.Adapter<ThumbImage_Adapter.ViewHolder> {
    Context context;
    String folder;
    ArrayList<String> files;
    CreateActivity.AssetCategory assetCategory;

    public ThumbImage_Adapter(Context context, String folder, ArrayList<String> files, CreateActivity.AssetCategory assetCategory) {
        this.context = context;
        this.folder = folder;
        this.files = files;
        this.assetCategory = assetCategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String file = files.get(position);
        Glide.with(context).load("file:///android_asset/" + folder + "/" + file).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the file name is reported, not folder plus name.
                assetCategory.getCategory(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            // Same size as the filter thumbnails.
            Utill.SetUIRelative(context, imageView, 150, 150);
            // SetUIRelative scales each side from the 1080x1920 reference, so on a 720x1280 screen
            // 150x150 becomes 720*150/1080 = 100 by 1280*150/1920 = 100 px. It replaces the layout
            // params with RelativeLayout ones, so both views are expected to sit in a
            // RelativeLayout.
            Utill.SetUIRelative(context, itemView.findViewById(R.id.image_bg), 150, 150);
        }
    }
}
