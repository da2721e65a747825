package com.lorrevel.litebeeutycamera.sethgallery;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the device's images from the media store off the main thread: either the list of their
 * folders (buckets), or the file paths of the images in one bucket. The callback runs on the main
 * thread.
 */
public class AsyncGetImageBucket extends AsyncTask<Void, Void, ArrayList<?>> {

    public interface onGetAllBucket {
        void bucketList(ArrayList<BucketMod> AllBucket);
    }

    public interface OngetAllImage {
        void getimageFromBucket(ArrayList<String> getImage);
    }

    private final Context context;
    private String bucketId;
    private onGetAllBucket onGetAllBucket;
    private OngetAllImage ongetAllImage;

    /**
     * Lists the buckets. The flag is true for images, the only kind of media this app lists.
     */
    public AsyncGetImageBucket(Context context, boolean images, onGetAllBucket onGetAllBucket) {
        this.context = context;
        this.onGetAllBucket = onGetAllBucket;
    }

    public AsyncGetImageBucket(Context context, String bucketId, OngetAllImage ongetAllImage) {
        this.context = context;
        this.bucketId = bucketId;
        this.ongetAllImage = ongetAllImage;
    }

    @Override
    protected ArrayList<?> doInBackground(Void... voids) {
        if (onGetAllBucket != null) {
            // One entry per bucket id, in the order the media store returns the images.
            LinkedHashMap<String, BucketMod> buckets = new LinkedHashMap<>();
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (id != null && !buckets.containsKey(id)) {
                        buckets.put(id, new BucketMod(id, cursor.getString(1)));
                    }
                }
                cursor.close();
            }
            return new ArrayList<>(buckets.values());
        }
        ArrayList<String> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        return images;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ArrayList<?> result) {
        if (onGetAllBucket != null) {
            onGetAllBucket.bucketList((ArrayList<BucketMod>) result);
        } else {
            ongetAllImage.getimageFromBucket((ArrayList<String>) result);
        }
    }
}
