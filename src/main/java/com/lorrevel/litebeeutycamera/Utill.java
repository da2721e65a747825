package com.lorrevel.litebeeutycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrevel.litebeeutycamera.Activity.ExitActivity;

/**
 * Values handed between the screens, and the helpers that size views from a 1080x1920 reference
 * screen.
 */
public class Utill {
    public static Bitmap cropImgBitmap;
    public static Bitmap outputBitmap1;
    public static Uri InputImage;
    // 0 when an editor opens PreviewActivity, 1 when Mycreation does.
    public static int x;

    public static void SetUILinear(Context context, View view, int width, int height) {
        ExitActivity.SetUILinear(context, view, width, height);
    }

    public static void SetUIRelative(Context context, View view, int width, int height) {
        int width1 = (context.getResources().getDisplayMetrics().widthPixels * width) / 1080;
        int height1 = (context.getResources().getDisplayMetrics().heightPixels * height) / 1920;
        view.setLayoutParams(new RelativeLayout.LayoutParams(width1, height1));
    }
}
