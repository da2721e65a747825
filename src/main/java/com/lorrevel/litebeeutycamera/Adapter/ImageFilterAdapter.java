/*
 * Supplies RecyclerView cells that each show Utill.cropImgBitmap run through one PhotoFilter
 * method, with cell 0 showing it unfiltered. The bitmap is read once in the constructor, so later
 * changes to Utill.cropImgBitmap do not reach an existing adapter. Each filter runs during
 * binding, again on every bind, and its result is handed to Glide. A tap on a cell passes its
 * position to getFilter.getFilterId, so the position doubles as the filter number.
 */
package com.lorrevel.litebeeutycamera.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

public class ImageFilterAdapter  extends RecyclerView.Adapter<ImageFilterAdapter.ViewHolder> {
    Context context;
    /**
     * Only the array's length is used, as the item count; its values are never read here.
     */
    Integer[] Filterlist;
    PhotoFilter photoFilter;
    CreateActivity.getFilter getFilter;
    /**
     * Snapshot of Utill.cropImgBitmap taken at construction; every cell filters this same bitmap.
     */
    Bitmap cameraBitmap;
    public ImageFilterAdapter(Context context, CreateActivity.getFilter getFilter, Integer[] Filterlist)
    {
        this.context=context;
        this.Filterlist=Filterlist;
        this.getFilter=getFilter;
        cameraBitmap= Utill.cropImgBitmap;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new PhotoFilter is made on every bind, and this cell's filter runs right here before
        // Glide loads the result, so scrolling back to a cell repeats the work.
        photoFilter = new PhotoFilter();


        // Position selects the filter: 0 shows the unfiltered source, and 1 to 16 call the filter
        // method with the same number. The item count comes from Filterlist, not from this switch.
        switch (position) {
            case 0:
                // Each case wraps both the filter call and the Glide load, so an exception from
                // either is dropped and the cell's image view is left as it was.
                try {
                    Glide.with(context).load(cameraBitmap).into(holder.imageView);
                }catch (Exception e) {
                }
                break;
            case 1:
                try {
                    Glide.with(context).load(photoFilter.one(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {
                }
                break;
            case 2:
                try{
                    Glide.with(context).load(photoFilter.two(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 3:
                try{
                    Glide.with(context).load(photoFilter.three(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 4:
                try{
                    Glide.with(context).load(photoFilter.four(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 5:
                try{
                    Glide.with(context).load(photoFilter.five(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 6:
                try{
                    Glide.with(context).load(photoFilter.six(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 7:
                try{
                    Glide.with(context).load(photoFilter.seven(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 8:
                try{
                    Glide.with(context).load(photoFilter.eight(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 9:
                try{
                    Glide.with(context).load(photoFilter.nine(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 10:
                try{
                    Glide.with(context).load(photoFilter.ten(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 11:
                try{
                    Glide.with(context).load(photoFilter.eleven(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 12:
                try{
                    Glide.with(context).load(photoFilter.twelve(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 13:
                try{
                    Glide.with(context).load(photoFilter.thirteen(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 14:
                try{
                    Glide.with(context).load(photoFilter.fourteen(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 15:
                try{
                    Glide.with(context).load(photoFilter.fifteen(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
            case 16:
                try{
                    Glide.with(context).load(photoFilter.sixteen(context, cameraBitmap)).into(holder.imageView);
                }catch (Exception e) {

                }
                break;
        }
        // The bound position is captured for the click; since the array length is fixed, a
        // position always names the same filter.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFilter.getFilterId(position);
            }
        });

    }
    @Override
    public int getItemCount() {
        // An array's length cannot change, so the count is fixed for the adapter's life.
        return Filterlist.length;
    }
    /**
     * Holds the thumbnail and the border view behind it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutImage;
        ImageView imageView,imageborder;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            imageborder=itemView.findViewById(R.id.image_bg);
            // Both views get the same 150, 150 size arguments so the border matches the thumbnail.
            Utill.SetUIRelative(context, imageView, 150, 150);
            Utill.SetUIRelative(context, imageborder, 150, 150);

        }
    }
}
