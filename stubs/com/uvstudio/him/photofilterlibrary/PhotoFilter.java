package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the photo filter library, which no reachable registry serves: sixteen looks, each a
 * colour matrix applied to every pixel of the input, returned as a new bitmap.
 */
public class PhotoFilter {

    private static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static Bitmap apply(Bitmap source, float... rows) {
        return apply(source, new ColorMatrix(rows));
    }

    /** Each channel times a factor, plus an offset. */
    private static Bitmap scale(Bitmap source, float r, float g, float b, float offset) {
        return apply(source, r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0);
    }

    private static Bitmap saturation(Bitmap source, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return apply(source, matrix);
    }

    private static Bitmap sepia(Bitmap source, float offset) {
        return apply(source, 0.393f, 0.769f, 0.189f, 0, offset, 0.349f, 0.686f, 0.168f, 0, offset,
                0.272f, 0.534f, 0.131f, 0, offset, 0, 0, 0, 1, 0);
    }

    /** Grey. */
    public Bitmap one(Context context, Bitmap source) {
        return saturation(source, 0);
    }

    /** Sepia. */
    public Bitmap two(Context context, Bitmap source) {
        return sepia(source, 0);
    }

    /** Warm. */
    public Bitmap three(Context context, Bitmap source) {
        return scale(source, 1.2f, 1.05f, 0.8f, 0);
    }

    /** Cool. */
    public Bitmap four(Context context, Bitmap source) {
        return scale(source, 0.8f, 1.0f, 1.25f, 0);
    }

    /** High contrast. */
    public Bitmap five(Context context, Bitmap source) {
        return scale(source, 1.6f, 1.6f, 1.6f, -76);
    }

    /** Invert. */
    public Bitmap six(Context context, Bitmap source) {
        return scale(source, -1, -1, -1, 255);
    }

    /** Vintage: faded sepia. */
    public Bitmap seven(Context context, Bitmap source) {
        return sepia(source, 30);
    }

    /** Bright. */
    public Bitmap eight(Context context, Bitmap source) {
        return scale(source, 1, 1, 1, 50);
    }

    /** Dark. */
    public Bitmap nine(Context context, Bitmap source) {
        return scale(source, 0.6f, 0.6f, 0.6f, 0);
    }

    /** Vivid. */
    public Bitmap ten(Context context, Bitmap source) {
        return saturation(source, 2);
    }

    /** Muted. */
    public Bitmap eleven(Context context, Bitmap source) {
        return saturation(source, 0.4f);
    }

    /** Rose. */
    public Bitmap twelve(Context context, Bitmap source) {
        return scale(source, 1.1f, 0.85f, 0.95f, 20);
    }

    /** Green tint. */
    public Bitmap thirteen(Context context, Bitmap source) {
        return scale(source, 0.85f, 1.2f, 0.85f, 0);
    }

    /** Swapped channels: red, green and blue take each other's places. */
    public Bitmap fourteen(Context context, Bitmap source) {
        return apply(source, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Faded: lower contrast, lifted blacks. */
    public Bitmap fifteen(Context context, Bitmap source) {
        return scale(source, 0.7f, 0.7f, 0.7f, 60);
    }

    /** Black and white with high contrast. */
    public Bitmap sixteen(Context context, Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(new ColorMatrix(new float[]{2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0}));
        return apply(source, matrix);
    }
}
