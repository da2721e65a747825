/*
 * Binds one row per category name and forwards a tap on the name's TextView, not the whole row, to
 * the AssetCategory callback that CreateActivity supplies. The adapter reads the caller's list on
 * every bind and count, so the caller must notify it after changing that list.
 */
package com.lorrevel.litebeeutycamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.R;

import java.util.ArrayList;

/**
 * Sticker categories, the folder names under assets/stickers. A tap reports the name.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference and shown in list order.
     */
    ArrayList<String> categories;
    CreateActivity.AssetCategory assetCategory;

    public StickerAdapter(Context context, ArrayList<String> categories, CreateActivity.AssetCategory assetCategory) {
        this.context = context;
        this.categories = categories;
        this.assetCategory = assetCategory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listener can capture it. Each bind sets a new listener, so a recycled
        // holder reports the name it now shows.
        final String name = categories.get(position);
        holder.name.setText(name);
        // Only the text view takes the tap; padding outside it in the row does nothing.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assetCategory.getCategory(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
