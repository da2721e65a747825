/*
 * Offers two ways to get a photo into CropActivity: picking from the gallery screen or taking a
 * picture with the camera app. For the camera, the output Uri is stored in cameraUri before the
 * capture intent is sent. On success, onActivityResult reads it back and forwards it, so that
 * field must last through the round trip. Newer systems get a FileProvider content Uri for a
 * private app file, while older ones go through captureImage with a file Uri in the public
 * Pictures folder.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectActivity extends AppCompatActivity {
    ImageView gallary, camera;
    LinearLayout layout_btn;

    Uri imageUri;
    Context context;
    Uri cameraUri;
    String mCurrentPhotoPath;
    public static Uri UriImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setView();
        setListner();
    }

    public void setView() {
        context = this;

        gallary = findViewById(R.id.gallary);
        camera = findViewById(R.id.camera);
        layout_btn = findViewById(R.id.layout_btn);

        // Sizes the button row and both square buttons through Utill's layout helpers, using
        // design-unit numbers.
        Utill.SetUIRelative(SelectActivity.this, layout_btn, 1040, 720);
        Utill.SetUILinear(SelectActivity.this, gallary, 300, 300);
        Utill.SetUILinear(SelectActivity.this, camera, 300, 300);

    }

    public void setListner() {
        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectActivity.this, GallaryActivity.class));
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 7.0 on, a file Uri in an intent can raise FileUriExposedException,
                // so a FileProvider content Uri is used. The authority string must match the
                // provider declared for the app.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = null;
                    // If the temp file cannot be made, photoFile stays null, the camera is not
                    // launched and the tap does nothing.
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {

                    }
                    if (photoFile != null) {
                        Uri photoURI = FileProvider.getUriForFile(context,
                                "com.lorrevel.litebeeutycamera",photoFile);
                        cameraUri = photoURI;
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, 111);
                    }
                } else {
                    // Request code 222 here and 111 above are not compared in onActivityResult, so
                    // both results are handled alike.
                    cameraUri = captureImage(context, 222);
                }
            }
        });
    }

    public static Uri captureImage(Context context, int REQUEST_CODE) {
        // An empty builder replaces the process VM policy with one that detects nothing, so a file
        // Uri in the intent is not reported.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File wallpaperDirectory = new File(myDir, "abc");

        // Returns null without launching the camera if the abc folder cannot be created.
        if (!wallpaperDirectory.exists()) {
            boolean success = wallpaperDirectory.mkdirs();
            if (!success) {
                Log.d("aa", "Oops! Failed create abc" + " directory");
                return null;
            }
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        // The file name is IMG_ plus a timestamp in day-month-year_hour-minute-second form, with a
        // .jpg extension.
        File file = new File(wallpaperDirectory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        Uri imageUri = Uri.fromFile(file);
        // Also stored in the public static UriImage, besides being returned to the caller.
        UriImage = imageUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return imageUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves no photo to crop.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The gallery flow passes a file path under ImageUri, while this passes the Uri's string
        // form; in both flows Utill.InputImage holds the Uri itself.
        String url = String.valueOf(cameraUri);
        Utill.InputImage = cameraUri;

        Intent intent = new Intent(SelectActivity.this,CropActivity.class);
        intent.putExtra("ImageUri",url);
        Log.e("ttt","Uri : "+ url);

        startActivity(intent);
    }

    private File createImageFile() throws IOException {
        // createTempFile inserts generated characters between prefix and suffix, so each call gets
        // a new file. The file goes in the app-specific Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
}
