package com.lorrevel.litebeeutycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrevel.litebeeutycamera.Activity.ExitActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Values handed between the screens, the helpers that size views from a 1080x1920 reference
 * screen, and one that decodes a picture stream and closes it.
 */
public class Utill {
    public static Bitmap cropImgBitmap;
    public static Bitmap outputBitmap;
    public static Uri InputImage;
    // 0 when an editor opens PreviewActivity, 1 when Mycreation does.
    public static int previewSource;

    public static void SetUILinear(Context context, View view, int width, int height) {
        ExitActivity.SetUILinear(context, view, width, height);
    }

    public static void SetUIRelative(Context context, View view, int width, int height) {
        int scaledWidth = (context.getResources().getDisplayMetrics().widthPixels * width) / 1080;
        int scaledHeight = (context.getResources().getDisplayMetrics().heightPixels * height) / 1920;
        view.setLayoutParams(new RelativeLayout.LayoutParams(scaledWidth, scaledHeight));
    }

    /** Decodes the stream and closes it. A null stream, as from a failed open, gives null. */
    public static Bitmap decodeAndClose(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
