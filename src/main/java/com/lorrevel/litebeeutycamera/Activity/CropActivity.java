/*
 * Shows the image at Utill.InputImage in a crop view and lets the user rotate it. On done, it
 * hands the cropped bitmap to CreateActivity through Utill.cropImgBitmap and finishes. onCreate
 * also makes the app's output folder on external storage, which CreateActivity later saves into.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;

import java.io.File;

public class CropActivity extends AppCompatActivity {
    CropImageView cropImageView;
    ImageView iv_back,iv_done,iv_rotate;
    String path;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setView();
        setListner();
        createFolder();
    }
    public void setView(){
        cropImageView=findViewById(R.id.cropImageView);
        path= Environment.getExternalStorageDirectory() + "/"+getResources().getString(R.string.app_name);

        iv_back=findViewById(R.id.iv_back);
        iv_done=findViewById(R.id.iv_done);
        iv_rotate=findViewById(R.id.iv_rotate);

        Log.e("ttt","image URL :"+Utill.InputImage);
        // The crop view loads the image asynchronously from the URI.
        cropImageView.setImageUriAsync(Utill.InputImage);

    }
    public void setListner(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        iv_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds a -90 degree turn, so four taps bring the image back to its start.
                cropImageView.rotateImage(-90);
            }
        });
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Any exception while cropping is swallowed, and the user stays on this screen.
                 try {
                    Utill.cropImgBitmap = cropImageView.getCroppedImage();
                     intent=new Intent(CropActivity.this,CreateActivity.class);
                     startActivity(intent);
                     finish();
                } catch (Exception e) {
                }
            }
        });
    }
    public void createFolder()
    {
        // mkdirs also creates missing parent folders; a folder that already exists is left as it
        // is.
        File file = new File(path).getAbsoluteFile();
        if (!file.exists()) {
            file.mkdirs();  }
    }
}
