/*
 * Lets the user style the cropped photo held in Utill.cropImgBitmap with one of 17 PhotoFilter
 * filters, an asset overlay whose opacity a seek bar sets, and movable stickers taken from asset
 * folders. onCreate runs setView, setSize, setData and setListner in that order, because sizing
 * and listeners need the views and bitmap that setView looks up. Filters always start from
 * cameraBitmap. The overlay sits in iv_imageoverlay at the same pixel size, and stickers are
 * StickerView children of freamlayout, tracked in mViews with one in edit mode. Done saves
 * layout_image as a JPEG and opens PreviewActivity; next passes only the filtered image view to
 * StickersActivity through Utill.outputBitmap.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Adapter.ImageFilterAdapter;
import com.lorrevel.litebeeutycamera.Adapter.StickerAdapter;
import com.lorrevel.litebeeutycamera.Adapter.StickerImageAdapter;
import com.lorrevel.litebeeutycamera.Adapter.ThumbImage_Adapter;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;
import com.lorrevel.litebeeutycamera.sticker.StickerView;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CreateActivity extends AppCompatActivity{

    ImageView imageview,overlay,filter,emoji, iv_imageoverlay,done;
    /**
     * Unfiltered crop that every filter reads from, so choosing a new filter replaces the previous
     * one rather than stacking on it.
     */
    Bitmap cameraBitmap;
    FrameLayout freamlayout;
    Button  next;
    AssetManager assetManager;
    Context context;
    RecyclerView recyclerView,recycler1;
    int bitmapHeight,bitmapWidth;
    RelativeLayout layout_image;
    PhotoFilter photoFilter;
    String path;
    StickerAdapter stickerAdapter;
    /**
     * Shared by getBitmap and the sticker grid click; each one resets it before opening an asset.
     */
    InputStream istr;
    String Stype;
    SeekBar light_seekbar;
    /**
     * Reused for both the overlay list and the sticker category list; whichever panel was opened
     * last decides its contents.
     */
    ArrayList<String> assetFiles=new ArrayList<>();
    ArrayList<String> stickerimages=new ArrayList<>();
    Bitmap inpuBitmap,imageBitmap;

    Dialog stickerDialog;

    /**
     * Sticker now in edit mode; null until the first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Every added sticker in insertion order; onTop reorders it and onDeleteClick removes from it.
     */
    private ArrayList<View> mViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setView();
        setSize();
        setData();
        setListner();
    }
    public void setView(){
        photoFilter=new PhotoFilter();
        context=this;
        assetManager=getAssets();
        cameraBitmap= Utill.cropImgBitmap;
        // Output folder on external storage named after the app; CropActivity.createFolder makes
        // it and getoutputBitmap writes into it.
        path= Environment.getExternalStorageDirectory() + "/"+getResources().getString(R.string.app_name);

        done=findViewById(R.id.done);

        next=findViewById(R.id.next);
        layout_image=findViewById(R.id.layout_image);
        imageview=   findViewById(R.id.iv_image);

        iv_imageoverlay=  findViewById(R.id.iv_imageoverlay);
        freamlayout=findViewById(R.id.freamlayout);

        filter=findViewById(R.id.filter);
        overlay=findViewById(R.id.overlay);
        emoji=findViewById(R.id.emoji);

        recyclerView=findViewById(R.id.recycler);

        recycler1=findViewById(R.id.recycler1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recycler1.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The overlay list and seek bar start hidden; setData shows the filter panel first.
        recycler1.setVisibility(View.GONE);

        light_seekbar=    findViewById(R.id.light_seekbar);
        // A range of 0 to 255 matches the int alpha that ImageView.setAlpha(int) takes. The
        // progress of 100 set next does not reach the overlay at start, because the listener is
        // attached later in setListner.
        light_seekbar.setMax(255);
        light_seekbar.setProgress(100);
        light_seekbar.setVisibility(View.GONE);


    }
    public void setSize(){
        // Image, overlay and frame share one params object sized to the bitmap in pixels and
        // centred, so filters, overlay and stickers line up over the same area; loadBitmapFromView
        // also reads this width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                cameraBitmap.getWidth(), cameraBitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageview.setLayoutParams(params);

        iv_imageoverlay.setLayoutParams(params);
        freamlayout.setLayoutParams(params);

        Utill.SetUILinear(this,filter,120,140);
        Utill.SetUILinear(this,overlay,120,140);
        Utill.SetUILinear(this,emoji,120,140);

    }

    public void setData(){
        imageview.setImageBitmap(Utill.cropImgBitmap);

        // Reads the bitmap size in a runnable queued on the view, after the image has been set.
        imageview.post(new Runnable() {
            @Override
            public void run() {
                bitmapHeight = Utill.cropImgBitmap.getHeight();
                bitmapWidth = Utill.cropImgBitmap.getWidth();
            }
        });
        setFiltersRecycler();
    }
    public void setListner(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFiltersRecycler();
            }
        });

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            setOverlayRecycler();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getoutputBitmap();
            }
        });

        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStikerDailog();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures only imageview, so the overlay and stickers are not part of what
                // StickersActivity receives.
                Utill.outputBitmap = loadBitmapFromView(imageview);
                startActivity(new Intent(context, StickersActivity.class));
            }
        });

        // Touching the canvas leaves sticker edit mode
        freamlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });



        light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // i runs from 0, fully transparent, to 255, opaque.
                iv_imageoverlay.setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    public void setFiltersRecycler()
    {
        recyclerView.setVisibility(View.VISIBLE);
        recycler1.setVisibility(View.GONE);
        light_seekbar.setVisibility(View.GONE);
        // Ids 0 to 16 match the cases in setFilter, where 0 restores the unfiltered crop.
        Integer integers[] = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
        // A new adapter is built each time the filter button is tapped.
        ImageFilterAdapter imageFilterAdapter = new ImageFilterAdapter(this, new getFilter() {
            @Override
            public void getFilterId(int filter) {
                try {

                    setFilter(filter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, integers);
        recyclerView.setAdapter(imageFilterAdapter);

    }
    public void setOverlayRecycler(){
        recycler1.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        light_seekbar.setVisibility(View.VISIBLE);
        // File names directly under the overlay asset folder become the thumbnail list.
        assetFiles=getAssetsFile("overlay");
        ThumbImage_Adapter thumbImage_adapter = new ThumbImage_Adapter(context, "overlay", assetFiles, new AssetCategory() {
            @Override
            public void getCategory(String category) {

                // The entry named 00.webp clears the overlay by showing the transparent drawable
                // instead of decoding an asset.
                if(category.equals("00.webp")){
                    iv_imageoverlay.setImageResource(R.drawable.transparant);
                }else {
                    try {
                        Bitmap overlayBitmap=getBitmap("overlay",category);
                        // Stretched to the crop's exact pixel size so it covers iv_imageoverlay,
                        // which setSize gave the same size; the aspect ratio is not kept. A
                        // failure here is only logged and leaves the previous overlay in place.
                        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlayBitmap,Utill.cropImgBitmap.getWidth(),Utill.cropImgBitmap.getHeight(), true);
                        iv_imageoverlay.setImageBitmap(scaledOverlay);
                    } catch (Exception e) {
                        Log.e("ttt"," "+e);
                    }
                }

            }
        });
        recycler1.setAdapter(thumbImage_adapter);
    }

    public Bitmap getBitmap(String folder,String name)
    {
        // If open fails, istr stays null and that null is passed on to Utill.decodeAndClose.
        istr = null;
        try {
            istr= assetManager.open(folder+"/"+name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  Utill.decodeAndClose(istr);
    }
    public void setFilter(int i)
    {
        // Each case draws from cameraBitmap. Any exception leaves the previously shown image, and
        // an id outside 0 to 16 changes nothing.
        switch (i) {
            case 0:
                try {
                    imageview.setImageBitmap(cameraBitmap);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    imageview.setImageBitmap(photoFilter.one(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 2:
                try {
                    imageview.setImageBitmap(photoFilter.two(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 3:
                try {
                    imageview.setImageBitmap(photoFilter.three(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 4:
                try {
                    imageview.setImageBitmap(photoFilter.four(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 5:
                try {
                    imageview.setImageBitmap(photoFilter.five(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 6:
                try {
                    imageview.setImageBitmap(photoFilter.six(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 7:
                try {
                    imageview.setImageBitmap(photoFilter.seven(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 8:
                try {
                    imageview.setImageBitmap(photoFilter.eight(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 9:
                try {
                    imageview.setImageBitmap(photoFilter.nine(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 10:
                try {
                    imageview.setImageBitmap(photoFilter.ten(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 11:
                try {
                    imageview.setImageBitmap(photoFilter.eleven(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 12:
                try {
                    imageview.setImageBitmap(photoFilter.twelve(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 13:
                try {
                    imageview.setImageBitmap(photoFilter.thirteen(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 14:
                try {
                    imageview.setImageBitmap(photoFilter.fourteen(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 15:
                try {
                    imageview.setImageBitmap(photoFilter.fifteen(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
            case 16:
                try {
                    imageview.setImageBitmap(photoFilter.sixteen(context,cameraBitmap));
                } catch (Exception e) {
                }

                break;
        }
    }

    public void getoutputBitmap(){

        try {
            Utill.previewSource=0;
            // The name has one-second resolution, for example IMG_ followed by day, month, year,
            // an underscore and hours, minutes, seconds; two saves in the same second share a
            // name, and the later one overwrites the earlier.
            String timeStamp=new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            String imgName = path +"/IMG_"+timeStamp+".jpg";
            // The drawing cache gives layout_image as it is drawn now, which is then written as a
            // JPEG at quality 95.
            layout_image.setDrawingCacheEnabled(true);
            FileOutputStream out = new FileOutputStream(imgName);
            layout_image.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();

            Intent intent=new Intent(context, PreviewActivity.class);
            intent.putExtra("imageUri",imgName);
            startActivity(intent);
            // The activity closes only after a successful save; on IOException the user stays here
            // and sees the toast.
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the picture", Toast.LENGTH_SHORT).show();
        }
    }
    public void showStikerDailog(){
        assetManager=context.getAssets();
        // A new dialog is built on every tap of the emoji button.
        stickerDialog = new Dialog(context);

        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setContentView(R.layout.sticker_dialog_layout);
        Window window = stickerDialog.getWindow();
        // Full width and content height, pinned to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Not cancelable, so only the close icon or picking a sticker dismisses it.
        stickerDialog.setCancelable(false);
        ImageView close = stickerDialog.findViewById(R.id.close);
        final GridView gridView = stickerDialog.findViewById(R.id.gridview_st);
        final RecyclerView category = stickerDialog.findViewById(R.id.recycler_st_type);

        category.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Folder names under stickers are the categories; this overwrites assetFiles left by the
        // overlay panel.
        assetFiles=getAssetsFile("stickers");
        stickerAdapter  = new StickerAdapter(context, assetFiles, new AssetCategory() {
            @Override
            public void getCategory(String name) {

                // Picking a category fills stickerimages and Stype, which the grid click below
                // uses to build the path stickers/Stype/name.
                stickerimages=getAssetsFile("stickers/"+name);

                if (stickerimages.size() > 3) {
                    Log.e("ttt","stickerimages name : "+stickerimages.get(3));
                }
                Stype=name;
                StickerImageAdapter stickerImageAdapter=new StickerImageAdapter(context,R.layout.image_sticker_layout,stickerimages,name);
                gridView.setAdapter(stickerImageAdapter);
            }
        });

        category.setAdapter(stickerAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    istr = null;
                    // i indexes the list from the last picked category, which is also what the
                    // grid's current adapter shows.
                    istr = assetManager.open("stickers/" + Stype +"/"+ stickerimages.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageBitmap = Utill.decodeAndClose(istr);
                addStickerView(imageBitmap);
                stickerDialog.dismiss();


            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();
    }
    /**
     * Puts a StickerView for the bitmap into freamlayout, records it in mViews and makes it the
     * sticker in edit mode.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                freamlayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is not null here, because setCurrentEdit set it when the first
                // sticker was added and deleting a sticker leaves it set.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // With mViews as [A,B,C], onTop(A) finds 0, removes A and appends it, giving
                // [B,C,A]. Only this list changes; the child order in freamlayout stays the same.
                int position = mViews.indexOf(stickerView);
                // Every sticker is in the list, in the order added; the last is the top one.
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        mViews.add(stickerView);
        freamlayout.addView(stickerView);
        setCurrentEdit(stickerView);
    }
    /**
     * Keeps at most one sticker in edit mode by switching the old one off before switching the new
     * one on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;

        stickerView.setInEdit(true);
    }

    /**
     * Callback from ImageFilterAdapter that carries the chosen filter id.
     */
    public interface getFilter
    {
        public void getFilterId(int filter);
    }
    /**
     * Callback that carries the chosen asset name, used by both the overlay thumbnails and the
     * sticker categories.
     */
    public interface AssetCategory
    {
        public void getCategory(String name);
    }
    /**
     * Draws v into a new ARGB_8888 bitmap sized from its layout params, so these must hold
     * positive pixel sizes such as those set in setSize; MATCH_PARENT and WRAP_CONTENT are
     * negative, and createBitmap rejects them. Only v is drawn, not the overlay or stickers.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out at its current bounds before drawing it.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }
    /**
     * Lists entry names directly under an asset path relative to the assets root, such as stickers
     * plus a category; on IOException the list comes back empty.
     */
    public  ArrayList<String>   getAssetsFile(String name)
    {
        AssetManager am = CreateActivity.this.getAssets();
        ArrayList<String> files = new ArrayList<>();

        try
        {
            String[] names = am.list(name);
            int size = names.length;
            for(int i=0;i<size;i++)
                files.add(names[i]);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return files;
    }
}
