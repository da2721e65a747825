/*
 * Grid adapter that shows one image per cell from a list of URI strings, sizing each image from
 * reference dimensions scaled to the width and height passed in.
 */
package com.lorrevel.litebeeutycamera.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevel.litebeeutycamera.R;

import java.util.ArrayList;

public class imageGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> imageList=new ArrayList<String>();
    int layoutResourceId;
    int height,width;
    /**
     * Takes height before width; swapping them at a call site would mix up the two scales.
     */
    public imageGridAdapter(Context mcontext, int resourseid, ArrayList<String> imageList,int height,int width) {
        super();
        context=mcontext;
        layoutResourceId=resourseid;
        this.imageList=imageList;
        this.height=height;
        this.width=width;
    }
    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call; convertView is not reused.
        gridView = inflater.inflate(R.layout.grid_image, null);
        ImageView imageview=gridView.findViewById(R.id.image);
        // A 356x410 reference cell scaled to the screen; for example width 720 and height 1280
        // give 356*720/1080 = 237 and 410*1280/1920 = 273 after integer division.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(getWidth(356),getHeight(410));
        imageview.setLayoutParams(param);
        // Each string is parsed as a URI and loaded by the image view itself, on the calling
        // thread.
        Uri uri = Uri.parse(imageList.get(position));
        imageview.setImageURI(uri);
        return gridView;
    }

    // Scales a height given for a 1920px reference screen.
    public int getHeight(int h){

        // Multiplies before dividing so integer division drops only the final fraction; dividing
        // first would give 0 for any height under 1920.
        return h *height/1920;
    }

    // Scales a width given for a 1080px reference screen.
    public int getWidth(int w){
        return w *width/1080;

    }
}
