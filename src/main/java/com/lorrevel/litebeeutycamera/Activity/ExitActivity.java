/*
 * Asks the user to confirm leaving the app. Yes calls finishAffinity, which finishes this activity
 * and the ones below it in the task that share its affinity; no goes back to the previous screen.
 * SetUILinear sizes the buttons and panel so they keep the same share of the screen on any
 * display.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrevel.litebeeutycamera.R;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout layout_exit=findViewById(R.id.layout_exit);
        ImageView img_yes=findViewById(R.id.img_yes);
        ImageView img_no=findViewById(R.id.img_no);



        SetUILinear(this,img_yes,340,150);
        SetUILinear(this,img_no,340,150);
        SetUILinear(this,layout_exit,1080,550);


        img_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        img_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    // Scales sizes given for a 1080x1920 screen to the current display
    public static void SetUILinear(Context act, View view, int width, int height) {
        // On a 720x1280 display, 340x150 becomes 720*340/1080 = 226, because integer division
        // drops the .67, by 1280*150/1920 = 100. Multiplying before dividing keeps the rounding
        // loss under one pixel.
        int scaledWidth = ((act.getResources().getDisplayMetrics().widthPixels) * width)/1080;
        int scaledHeight =((act.getResources().getDisplayMetrics().heightPixels) * height)/1920;
        // These are LinearLayout params, which suit a view whose parent is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(scaledWidth,scaledHeight));

    }


}
