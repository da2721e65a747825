package com.lorrevel.litebeeutycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.Activity.CropActivity;
import com.lorrevel.litebeeutycamera.Activity.MainActivity;
import com.lorrevel.litebeeutycamera.Activity.PreviewActivity;
import com.lorrevel.litebeeutycamera.sethgallery.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: it starts the screens that the app asks for, lets them settle, and
 * makes pictures and touches.
 */
public class Host {

    /**
     * The app keeps its hand-over values in static fields, which outlive one test; so does
     * FileProvider's cache of roots, while each test has its own storage folders.
     */
    public static void reset() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Constant.allselectedImage.clear();
        Utill.cropImgBitmap = null;
        Utill.outputBitmap = null;
        Utill.InputImage = null;
        Utill.previewSource = 0;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread and background work (Glide, tasks) run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The intent of the last screen that the app asked to start, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for, which must be of the given class. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = started();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Crops a 300x200 picture (left half red, right half blue) and opens the editor with it. */
    public static CreateActivity editor() throws IOException {
        File photo = savePicture(new File(appFolder().getParentFile(), "photo.jpg"), 300, 200);
        Utill.InputImage = Uri.fromFile(photo);
        click(Robolectric.buildActivity(CropActivity.class).setup().get(), R.id.iv_done);
        return follow(CreateActivity.class);
    }

    public static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** A picture whose left half is one colour and right half another. */
    public static Bitmap picture(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        return bitmap;
    }

    public static void write(Bitmap bitmap, OutputStream out) throws IOException {
        try (OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
        }
    }

    public static File savePicture(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        write(picture(width, height, Color.RED, Color.BLUE), new FileOutputStream(file));
        return file;
    }

    /** The picture that PreviewActivity opened: saved as IMG_<time>.jpg or .png, after its type, in the app folder. */
    public static Bitmap saved(PreviewActivity preview, String mimeType) {
        File saved = new File(preview.getIntent().getStringExtra("imageUri"));
        assertEquals(appFolder(), saved.getParentFile());
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\." + (mimeType.equals("image/png") ? "png" : "jpg")));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals(mimeType, options.outMimeType);
        return picture;
    }

    public static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** True when two colours differ by at most a few steps in each channel (JPEG rounding). */
    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }
}
