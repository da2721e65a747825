package com.lorrevel.litebeeutycamera.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;

import java.io.InputStream;
import java.util.ArrayList;

public class StickerImageAdapter extends BaseAdapter {

    Context context;
    int layoutResourceId;
    AssetManager assetManager;
    ArrayList<String> imageSticker=new ArrayList<String>();
    String type_name;
    InputStream istr;
    Bitmap bitmap;

    /**
     * imageSticker holds bare file names and type_name the category folder; getView joins both
     * into the asset path.
     */
    public StickerImageAdapter(Context context,int resourseid,ArrayList<String> imageSticker,String type_name) {
        super();
        this.context=context;
        this.layoutResourceId=resourseid;
        this.imageSticker=imageSticker;
        this.type_name=type_name;
    }

    @Override
    public int getCount() {
        return imageSticker.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so callers work from the position and the name list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        // Logs every file name bound, under the tag ttt.
        Log.e("ttt","Image name"+imageSticker.get(position));
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated on every call and convertView is not reused; the layout is the
        // one named here rather than layoutResourceId.
        gridView = inflater.inflate(R.layout.image_sticker_layout, null);
        ImageView imageview=gridView.findViewById(R.id.image);
        LinearLayout image_bg=gridView.findViewById(R.id.image_bg);
        Utill.SetUILinear(context,image_bg, 107, 107);
        Glide.with(context).load("file:///android_asset/stickers/"+type_name+"/"+imageSticker.get(position)).into(imageview);
        return gridView;
    }
}
