/*
 * Shows device images grouped by folder and lets the user pick one to send to CropActivity.
 * onCreate binds the views, sets up three lists and loads the folders in the background. When the
 * folders arrive, the first folder's images fill the grid, and tapping a folder reloads the grid
 * through updateImage. Picks live in the shared static Constant.allselectedImage list, which the
 * grid's tap handler, the selected-strip adapter and next() all read.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;
import com.lorrevel.litebeeutycamera.sethgallery.Ad_Folder;
import com.lorrevel.litebeeutycamera.sethgallery.Ad_Image;
import com.lorrevel.litebeeutycamera.sethgallery.Ad_selectedImage;
import com.lorrevel.litebeeutycamera.sethgallery.AsyncGetImageBucket;
import com.lorrevel.litebeeutycamera.sethgallery.BucketMod;
import com.lorrevel.litebeeutycamera.sethgallery.Constant;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GallaryActivity extends AppCompatActivity {
    @BindView(R.id.btnback)
    ImageView btnback;
    @BindView(R.id.btnnext)
    ImageView btnnext;

    @BindView(R.id.progress_circular)
    ProgressBar progressBar;
    @BindView(R.id.recyclefolder)
    RecyclerView recycleFolder;
    @BindView(R.id.recycleImage)
    RecyclerView recycleImage;
    @BindView(R.id.recycleselected)
    RecyclerView recycleSelected;

    Ad_Folder ad_folder;
    Ad_selectedImage ad_selectedImage;
    Ad_Image ad_image;
    Context cn = this;
    /**
     * Filled from the first folder and then refilled in place by updateImage; the grid adapter is
     * given this same list object.
     */
    ArrayList<String> allImages = new ArrayList<>();
    int cow = 0;
    InputStream in = null;
    OutputStream out = null;

    RelativeLayout selina;
    private MediaMetadataRetriever metaRetriever;
    ArrayList<String> altrue;
    AssetManager assetFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must follow setContentView, because binding looks up ids in the inflated layout. It must
        // also precede initRecycle, which uses the bound RecyclerViews.
        ButterKnife.bind(this);

        initRecycle();
        assetFiles = getAssets();
        // Called for its side effect of creating the app-named folder on external storage.
        GallaryActivity.getBaseFolderPath(cn);
        selina = findViewById(R.id.selina);
        // When a pick is removed from the selected strip, the grid is redrawn so its selection
        // marks match the shared list.
        ad_selectedImage = new Ad_selectedImage(cn, new Ad_selectedImage.OnRemoved() {
            @Override
            public void removed() {
                ad_image.notifyDataSetChanged();
            }
        });
        recycleSelected.setAdapter(ad_selectedImage);
        progressBar.setVisibility(View.VISIBLE);
        // The boolean constructor fetches the folder list; the spinner stays visible until that
        // callback arrives.
        new AsyncGetImageBucket(cn, true, new AsyncGetImageBucket.onGetAllBucket() {
            @Override
            public void bucketList(ArrayList<BucketMod> AllBucket) {
                progressBar.setVisibility(View.GONE);
                Log.e("XXX", "Bucket Size : " + AllBucket.size());
                if (AllBucket.size() > 0) {
                    // Only the first folder's images load at start; the other folders load when
                    // tapped in the folder list.
                    new AsyncGetImageBucket(cn, AllBucket.get(0).getId(), new AsyncGetImageBucket.OngetAllImage() {
                        @Override
                        public void getimageFromBucket(ArrayList<String> getImage) {
                            allImages = getImage;
                            ad_image = new Ad_Image(cn, allImages, new Ad_Image.OnItemClick() {
                                @Override
                                public void onClick(int i, String path) {
                                    // Toggle with a limit of one: a tap on a picked path removes
                                    // it, and a tap on a new path adds it only when exactly one is
                                    // not already picked. Example: with [a] picked, tapping b
                                    // shows the toast and keeps [a]; tapping a empties the list.
                                    if (Constant.allselectedImage.indexOf(path) >= 0) {
                                        Constant.allselectedImage.remove(path);
                                    } else {
                                        if (Constant.allselectedImage.size() == 1) {
                                            Toast.makeText(cn, "select only 1 Video", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Constant.allselectedImage.add(path);
                                        }
                                    }
                                    ad_selectedImage.notifyDataSetChanged();
                                    ad_image.notifyDataSetChanged();
                                    // The selected-strip container is shown only while at least
                                    // one path is picked.
                                    if (Constant.allselectedImage.size() == 0) {
                                        selina.setVisibility(View.GONE);
                                    } else {
                                        selina.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            recycleImage.setAdapter(ad_image);
                        }
                    }).execute();
                    ad_folder = new Ad_Folder(cn, AllBucket, new Ad_Folder.GetSelectedBucket() {
                        @Override
                        public void selectedBucket(BucketMod bucketMod) {
                            Log.e("XXX", "Selected : " + bucketMod.getName());
                            updateImage(bucketMod);
                        }
                    });
                    recycleFolder.setAdapter(ad_folder);
                } else {
                    Toast.makeText(cn, "No Video Found", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * Builds the path from the external storage root plus the app name. The path is returned
     * whether or not mkdirs created anything, for example when the folder already exists.
     */
    public static String getBaseFolderPath(Context mcontext) {
        String path = Environment.getExternalStorageDirectory() + "/" + mcontext.getResources().getString(R.string.app_name);
        File f = new File(path);
        f.mkdirs();
        return path;
    }

    /**
     * Replaces the grid's contents in place with clear and addAll instead of assigning a new list.
     * This keeps the list object handed to Ad_Image the one being changed before
     * notifyDataSetChanged.
     */
    void updateImage(BucketMod mod) {
        new AsyncGetImageBucket(cn, mod.getId(), new AsyncGetImageBucket.OngetAllImage() {
            @Override
            public void getimageFromBucket(ArrayList<String> getImage) {
                allImages.clear();
                allImages.addAll(getImage);
                ad_image.notifyDataSetChanged();
            }
        }).execute();
    }

    void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        recycleFolder.setLayoutManager(layoutManager);
        // Three columns of images in a vertical grid; the folder list scrolls vertically and the
        // selected strip horizontally.
        GridLayoutManager gm = new GridLayoutManager(cn, 3, LinearLayoutManager.VERTICAL, false);
        recycleImage.setLayoutManager(gm);


        LinearLayoutManager ln = new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false);
        recycleSelected.setLayoutManager(ln);
    }

    @OnClick(R.id.btnback)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.btnnext)
    void next() {
        // Runs after 500 ms on the thread that created the Handler, which here is the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Constant.allselectedImage.size() > 0) {
                    // Only the first pick is used. The static Utill.InputImage gets a file Uri
                    // built from the path, while the intent carries the raw path under ImageUri.
                    String url = Constant.allselectedImage.get(0);

                    Utill.InputImage = Uri.fromFile(new File(url));

                    Intent intent = new Intent(GallaryActivity.this, CropActivity.class);
                    intent.putExtra("ImageUri", url);
                    Log.e("ttt","Uri : "+ Utill.InputImage);


                    startActivity(intent);
                } else {
                    Toast.makeText(GallaryActivity.this, "Please Select atleast 1 Video", Toast.LENGTH_SHORT).show();
                }
            }

        }, 500);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
