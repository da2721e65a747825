/*
 * Shows the picture from Utill.outputBitmap at its own pixel size, centered, with a frame of the
 * same size and place on top to hold stickers. The emoji view opens a bottom dialog whose category
 * row and image grid are read from folders and files under the stickers asset folder. Picking a
 * sticker decodes it and adds it as a StickerView, which becomes the one in edit. Done draws the
 * image view and then the frame onto one bitmap, scales it to 550x550, writes it as PNG, and opens
 * PreviewActivity with the file path. onCreate must run setView before setSize, since setSize
 * reads the bitmap and views that setView fetches.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Adapter.StickerAdapter;
import com.lorrevel.litebeeutycamera.Adapter.StickerImageAdapter;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;
import com.lorrevel.litebeeutycamera.sticker.StickerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that overlays draggable stickers on the bitmap left in Utill.outputBitmap, then writes a
 * file and hands its path to PreviewActivity.
 */
public class StickersActivity extends AppCompatActivity {
    Context context;
    /**
     * Taken from Utill.outputBitmap in setView; it must be non-null by then, because setSize reads
     * its width and height.
     */
    Bitmap inpuBitmap;
    Bitmap imageBitmap;
    RelativeLayout layout_image;
    ImageView imageview;
    FrameLayout freamlayout;
    /**
     * The sticker currently in edit; null until the first sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Added stickers in stacking order; onTop moves a sticker to the end and a delete takes it
     * out.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    Button emoji,text;
    ImageView done;
    String path;
    public interface AssetCategory {
        void getCategory(String categoryName);
    }
    AssetManager assetManager;
    InputStream istr;
    Dialog stickerDialog;
    StickerAdapter stickerAdapter;
    StickerImageAdapter stickerImageAdapter;
    /**
     * Category folder last chosen in the dialog; the grid click joins it with a file name from
     * stickerimages to open the asset.
     */
    String Stype;
    ArrayList< String> assetFiles = new ArrayList<>();
    ArrayList< String> stickerimages = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters: setView fetches the views and bitmap that setSize and setData then use,
        // and the listeners are attached last.
        setView();
        setSize();
        setData();
        setListner();
    }
    public void setView()
    {
        context=this;
        inpuBitmap= Utill.outputBitmap;
        // Output folder is the app name under the external storage root; nothing here creates it,
        // so if it is missing the save in the done handler fails with an IOException.
        path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        done=findViewById(R.id.done);
        emoji=findViewById(R.id.emoji);
        text=findViewById(R.id.text);
        layout_image=findViewById(R.id.layout_image);
        imageview=findViewById(R.id.iv_image);
        freamlayout=findViewById(R.id.freamlayout);

    }
    public void setSize()
    {
        // The image view and the sticker frame both get the bitmap's exact pixel size and are
        // centered, so a point in the frame sits over the same pixel of the picture.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(inpuBitmap.getWidth(), inpuBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageview.setLayoutParams(layoutParams);
        freamlayout.setLayoutParams(layoutParams);
    }
    public void setData()
    {
        imageview.setImageBitmap(inpuBitmap);
    }
    /**
     * Captures the given layout through its drawing cache and writes it as a full-quality PNG to
     * location. Any failure, including a null cache, is swallowed, and the cache is destroyed in
     * finally whether or not the write worked.
     */
    public static void saveFrameLayout(RelativeLayout view,String location){

        view.setDrawingCacheEnabled( true );
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        try {
            FileOutputStream fout = new FileOutputStream(location);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();

        } catch (Exception e) {
        } finally{
            view.destroyDrawingCache();
        }
    }
    public void setListner()
    {
        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStikerDailog();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utill.previewSource=0;
                // The name is built from the current time to the second, so two saves in the same
                // second get the same name and the later one overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
                String mImageName = "IMG_" + timeStamp + ".png";
                String file_full_name=path+"/"+mImageName;
                // The capture uses the image view's laid-out size, which setSize made equal to the
                // input bitmap's size. The sticker frame has the same size and place, so it is
                // drawn over the picture on the same canvas.
                Bitmap resultBitmap = Bitmap.createBitmap(imageview.getWidth(),
                        imageview.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resultBitmap);

                imageview.draw(canvas);
                freamlayout.draw(canvas);
                // The output is always 550x550 whatever the capture's shape; for example a
                // 1100x825 capture is scaled by 0.5 across and about 0.667 down.
                Bitmap mBitmap = getResizedBitmap(resultBitmap,550,550);

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file_full_name);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not save the picture", Toast.LENGTH_SHORT).show();
                    // On a failed write the screen stays open and no preview starts.
                    return;
                }

                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("imageUri", file_full_name);
                startActivity(intent);
                // finish removes this screen, so going back from the preview does not return here.
                finish();
            }
        });
        freamlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs for touches that reach the frame itself and ends edit mode on the current
                // sticker; returning false leaves the event unconsumed.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }
    public void showStikerDailog() {
        // Set first because getAssetsFile and the grid click both read this field.
        assetManager = context.getAssets();
        // A new dialog is built on every call, so the category list is read from the assets again
        // each time.
        stickerDialog = new Dialog(context);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        stickerDialog.setContentView(R.layout.sticker_dialog_layout);
        Window window = stickerDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        // Back and outside touches do nothing; the dialog closes only through the close icon or
        // after a sticker is picked.
        stickerDialog.setCancelable(false);
        ImageView closedialog= stickerDialog.findViewById(R.id.close);
        GridView gridview = stickerDialog.findViewById(R.id.gridview_st);
        RecyclerView st_type = stickerDialog.findViewById(R.id.recycler_st_type);
        st_type.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The top-level entries under stickers are the category folders shown in the horizontal
        // row.
        assetFiles = getAssetsFile("stickers");
        stickerAdapter = new StickerAdapter(context, assetFiles, new CreateActivity.AssetCategory() {
            @Override
            public void getCategory(String name) {
                // Choosing a category replaces stickerimages and Stype together, then gives the
                // grid a new adapter; the grid has no adapter until then, so an item click always
                // finds both set.
                stickerimages = getAssetsFile("stickers/" + name);
                Stype = name;
                stickerImageAdapter = new StickerImageAdapter(context, R.layout.image_sticker_layout, stickerimages, name);
                gridview.setAdapter(stickerImageAdapter);
            }
        });
        st_type.setAdapter(stickerAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                try {
                    // Cleared first so that a failed open passes null on instead of a stream left
                    // from an earlier pick.
                    istr = null;
                    istr = assetManager.open("stickers/"+ Stype + "/" + stickerimages.get(position));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageBitmap = Utill.decodeAndClose(istr);
                addStickerView(imageBitmap);
                stickerDialog.dismiss();
            }
        });
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();
    }
    public ArrayList<String> getAssetsFile(String path){
        ArrayList<String> assetFiles = new ArrayList<String>();
        try {
            // AssetManager.list gives bare entry names, not paths, so callers join them with the
            // folder again; on IOException the list comes back empty.
            for (String asset : assetManager.list(path)) {
                assetFiles.add(asset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetFiles;
    }
    // Scales the bitmap to the given size and recycles the source bitmap.
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight) {
        int width = image.getWidth();

        int height = image.getHeight();

        Matrix matrix = new Matrix();

        // Separate x and y factors stretch the image to exactly the requested size, so the aspect
        // ratio is not kept.
        matrix.postScale(((float)bitmapWidth / width),((float)bitmapHeight / height));

        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix,false);

        image.recycle();

        return resizedBitmap;

    }
    /**
     * Adds the sticker to mViews and to the frame, then makes it the one in edit; each new sticker
     * is added last to the frame and so draws above the earlier ones.
     */
    private void addStickerView(Bitmap pBitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(pBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                freamlayout.removeView(stickerView);
            }
            @Override
            public void onEdit(StickerView stickerView) {
                // Relies on mCurrentView being set, which addStickerView ensures by ending with
                // setCurrentEdit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Example: with mViews [A, B, C], onTop(A) removes index 0, leaving [B, C], then
                // appends A, giving [B, C, A]; a sticker already last is left alone. Only mViews
                // changes, not the frame's child order.
                int position = mViews.indexOf(stickerView);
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
     * Keeps at most one sticker in edit by clearing the previous one first.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

}
