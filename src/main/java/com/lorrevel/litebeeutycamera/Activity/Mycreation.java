/*
 * Lists the files saved in the app-named folder on external storage as a grid and opens
 * PreviewActivity for the tapped file. onCreate calls setView, which reads the screen size, scans
 * the folder and sizes the back button. It then calls setData, which needs the list that setView
 * filled. With no files it shows a toast and leaves at once, and leaving through onBackPressed
 * starts MainActivity and finishes this screen.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.litebeeutycamera.Adapter.imageGridAdapter;
import com.lorrevel.litebeeutycamera.R;
import com.lorrevel.litebeeutycamera.Utill;

import java.io.File;
import java.util.ArrayList;

public class Mycreation extends AppCompatActivity {
    ArrayList<String> imageUrl = new ArrayList<>();
    String path;
    GridView gridView;
    int width, height;
    ImageView back;
    Context context;
    imageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setView();
        setData();
    }

    public void setView() {
        context = this;

        width = this.getResources().getDisplayMetrics().widthPixels;
        height = this.getResources().getDisplayMetrics().heightPixels;

        gridView = findViewById(R.id.Grid_list);
        back = findViewById(R.id.back);

        path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        imageUrl = Search_Dir();
        // Scales a 70-unit square from a 1080 by 1920 reference layout onto this screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWidth(70), getHeight(70));
        back.setLayoutParams(params);
    }

    public void setData() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty folder sends the user back before any grid is shown.
        if (imageUrl.size() != 0) {
            adapter = new imageGridAdapter(this, R.layout.grid_image, imageUrl, height, width);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), "You don't have any Creation", Toast.LENGTH_LONG).show();
            onBackPressed();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the preview as opened from this screen through the shared Utill flag, and
                // passes fixed 300 by 300 size extras together with the file path.
                Utill.previewSource = 1;
                Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
                intent.putExtra("imageUri", imageUrl.get(position));
                intent.putExtra("imageHeight", 300);
                intent.putExtra("imageWidth", 300);
                startActivity(intent);
            }
        });
    }

    /**
     * Scans the folder one level deep. listFiles returns null when the folder is missing or
     * unreadable, which yields an empty list.
     */
    public ArrayList<String> Search_Dir() {
        ArrayList<String> ImageUri = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name);
        File f = new File(path);
        File[] files = f.getAbsoluteFile().listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only plain files of the creation folder are listed
                if (!file.isDirectory()) {
                    ImageUri.add(file.getAbsolutePath());
                }
            }
        }
        return ImageUri;
    }

    /**
     * Integer scaling against a 1080-pixel reference width. On a 720-pixel screen, getWidth(70) is
     * 720*70/1080 = 46, with the fraction dropped.
     */
    public int getWidth(int size) {
        return (width * size / 1080);
    }

    /**
     * Same scaling against a 1920-pixel reference height: on a 1280-pixel-high screen,
     * getHeight(70) is 46.
     */
    public int getHeight(int size) {
        return (height * size / 1920);
    }

    /**
     * Besides the default back handling, starts MainActivity and finishes this screen, so back
     * from here returns to the main screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
