/*
 * Shows one text row per BucketMod, with its name, and hands the whole tapped BucketMod, id
 * included, to GetSelectedBucket. Rows are picked by position, so two buckets with the same name
 * still give different ids.
 */
package com.lorrevel.litebeeutycamera.sethgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.R;

import java.util.ArrayList;

/**
 * List of the image folders by name. A tap hands the folder to GetSelectedBucket.
 */
public class Ad_Folder extends RecyclerView.Adapter<Ad_Folder.ViewHolder> {

    /**
     * Called once per tap, from the click listener on the main thread.
     */
    public interface GetSelectedBucket {
        void selectedBucket(BucketMod bucketMod);
    }

    Context context;
    /**
     * Held by reference in display order; the caller notifies the adapter after changing it.
     */
    ArrayList<BucketMod> buckets;
    GetSelectedBucket getSelectedBucket;

    public Ad_Folder(Context context, ArrayList<BucketMod> buckets, GetSelectedBucket getSelectedBucket) {
        this.context = context;
        this.buckets = buckets;
        this.getSelectedBucket = getSelectedBucket;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the anonymous listener captures the object bound at this position; each rebind
        // replaces the listener.
        final BucketMod bucketMod = buckets.get(position);
        holder.name.setText(bucketMod.getName());
        // Only the name's TextView takes the tap.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectedBucket.selectedBucket(bucketMod);
            }
        });
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
