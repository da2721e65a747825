/*
 * Keeps the sticker's placement in a single Matrix applied to the bitmap: setBitmap resets it to a
 * centred translation once the view has a size, dragging post-translates it, and the scale handle
 * post-scales and rotates it about the mapped centre. Each touch maps the corners, centre and
 * handles through that same matrix. Delete, bring-to-top and start-edit are reported to
 * OperationListener, which must be set before the first touch lands on the sticker.
 */
package com.lorrevel.litebeeutycamera.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lorrevel.litebeeutycamera.R;

/**
 * One sticker over the picture. It fills its frame and draws its bitmap through a matrix, in the
 * middle at first. Dragging the sticker moves it. In edit mode it shows a frame with a delete
 * handle on the top-left corner and, on the bottom-right corner, a handle that scales and rotates
 * it about its centre. A touch outside the sticker is not consumed.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The gesture is chosen on ACTION_DOWN and kept until a non-move action sets it back to NONE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteHandle, scaleHandle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * placed is false until the bitmap has been centred in a laid-out view; it keeps a later size
     * change from re-centring a sticker the user has already moved.
     */
    private boolean inEdit, placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Position of the previous touch event in view coordinates; moves apply the difference from
     * it.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so the new bitmap is centred again; if the view has no width yet, centring waits
        // for onSizeChanged.
        placed = false;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void centre() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // Resets any scale or rotation. A 96x96 bitmap in a 300x200 view gets translate (102,
            // 52), so it spans (102,52)-(198,148).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centre();
    }

    /**
     * The bitmap's corners and centre as drawn: top-left, top-right, bottom-right, bottom-left,
     * centre, as x, y pairs.
     */
    private float[] points() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Indexes 0-1 top-left, 4-5 bottom-right and 8-9 centre are the ones the handles and the
        // scale gesture use.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = points();
            // Joins corners 0-1-2-3 and then back to 0: at i = 6, (i + 2) % 8 = 0 wraps to the
            // top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            // Each handle is centred on a mapped corner, so it moves and turns with the sticker
            // but keeps its own size.
            canvas.drawBitmap(deleteHandle, p[0] - deleteHandle.getWidth() / 2f, p[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(scaleHandle, p[4] - scaleHandle.getWidth() / 2f, p[5] - scaleHandle.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        // Circular hit area around the corner, with a radius of half the handle bitmap's width.
        return Math.hypot(x - hx, y - hy) <= handle.getWidth() / 2f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap space, so the inside test follows rotation and scale;
        // inside means within 0..width and 0..height there, edges included.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Taken from the matrix before this event changes it, so SCALE works about the centre as
        // it was.
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first and handles count only in edit mode, so a first touch on
                // a corner of a sticker that is not in edit falls to the body test, where the
                // corner counts as inside.
                if (inEdit && onHandle(deleteHandle, p[0], p[1], x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && onHandle(scaleHandle, p[4], p[5], x, y)) {
                    mode = SCALE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                } else {
                    // Not consuming the down event lets the parent offer the touch to other views,
                    // such as a sticker below this one.
                    return false;
                }
                // Called on every drag or scale start; onEdit is called only when this sticker is
                // not already in edit.
                operationListener.onTop(this);
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scale by the change of the handle's distance from the centre, and turn by
                    // the change of its angle.
                    float cx = p[8], cy = p[9];
                    // Scale from the ratio of distances to the centre: with centre (150,100),
                    // moving from (198,148) to (222,172) gives 72√2 / 48√2 = 1.5, and an angle
                    // change of 0 degrees.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double degrees = Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    // Both use the same centre, so the centre stays fixed while the corners move.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and every other action end the gesture.
                mode = NONE;
        }
        // Also stored for the down event, since that case breaks out instead of returning, so the
        // first move measures from the down position.
        lastX = x;
        lastY = y;
        return true;
    }
}
