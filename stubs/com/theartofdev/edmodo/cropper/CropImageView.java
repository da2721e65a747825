package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for the image cropper library's CropImageView, which no reachable registry serves,
 * with just what this app calls. It shows the picture scaled to fit and a crop frame that starts
 * over the whole picture; the user drags the frame's edges. The frame is kept in picture pixels.
 */
public class CropImageView extends View {
    private static final int TOUCH = 40;

    private Bitmap bitmap;
    private final Rect crop = new Rect();
    private final Paint framePaint = new Paint();
    private int edge = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    /**
     * Loads the picture from a file or content Uri. It is decoded before this returns.
     */
    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setBitmap(null);
        }
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /**
     * Turns the picture by the given degrees (clockwise when positive); the frame starts over the
     * whole turned picture again.
     */
    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /**
     * The part of the (turned) picture inside the crop frame, as a new bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    /**
     * Where the picture is drawn in this view.
     */
    private RectF shown() {
        float scale = scale();
        float left = (getWidth() - bitmap.getWidth() * scale) / 2, top = (getHeight() - bitmap.getHeight() * scale) / 2;
        return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF shown = shown();
        float scale = scale();
        canvas.drawBitmap(bitmap, null, shown, null);
        canvas.drawRect(shown.left + crop.left * scale, shown.top + crop.top * scale,
                shown.left + crop.right * scale, shown.top + crop.bottom * scale, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        RectF shown = shown();
        float scale = scale();
        // The touch in picture pixels, and the frame's edges in view pixels: left, top, right,
        // bottom.
        int x = Math.round((event.getX() - shown.left) / scale), y = Math.round((event.getY() - shown.top) / scale);
        float[] edges = {crop.left, crop.top, crop.right, crop.bottom};
        float[] touch = {event.getX() - shown.left, event.getY() - shown.top};
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edge = -1;
            for (int i = 0; i < 4; i++) {
                if (Math.abs(edges[i] * scale - touch[i % 2]) < TOUCH) {
                    edge = i;
                }
            }
            return edge >= 0;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && edge >= 0) {
            // An edge stays inside the picture and at least one pixel from the opposite edge.
            if (edge == 0) crop.left = clamp(x, 0, crop.right - 1);
            if (edge == 1) crop.top = clamp(y, 0, crop.bottom - 1);
            if (edge == 2) crop.right = clamp(x, crop.left + 1, bitmap.getWidth());
            if (edge == 3) crop.bottom = clamp(y, crop.top + 1, bitmap.getHeight());
            invalidate();
        }
        return true;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
