/*
 * Shows the home layout full-screen and wires its two buttons to start SelectActivity and
 * Mycreation; Back opens a screen of its own instead of leaving.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.litebeeutycamera.R;

/**
 * Home screen: Start picks a photo to edit, My Creation lists the saved pictures, and Back asks
 * before leaving the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar for this window, as PreviewActivity also does.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SelectActivity.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Mycreation.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is never called, so this screen is not finished here;
        // ExitActivity opens on top of it and MainActivity stays on the stack.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
