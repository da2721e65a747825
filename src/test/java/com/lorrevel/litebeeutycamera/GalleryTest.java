/*
 * Drives the gallery picker under Robolectric, starting from the home screen. Each test clears the
 * shared static state and fills the emulated media store with small JPEGs through register. It
 * then opens the gallery with gallery() and clicks rows and buttons, checking list sizes, row
 * marks, toasts and the shared selection in Constant.allselectedImage. Every click is followed by
 * idle, so work posted to the main looper has run before the assertions. The first test also
 * checks that the picked file reaches the crop screen as Utill.InputImage.
 */
package com.lorrevel.litebeeutycamera;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Activity.CropActivity;
import com.lorrevel.litebeeutycamera.Activity.GallaryActivity;
import com.lorrevel.litebeeutycamera.Activity.SelectActivity;
import com.lorrevel.litebeeutycamera.sethgallery.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static com.lorrevel.litebeeutycamera.Host.click;
import static com.lorrevel.litebeeutycamera.Host.follow;
import static com.lorrevel.litebeeutycamera.Host.home;
import static com.lorrevel.litebeeutycamera.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        // Static hand-over values survive from the previous test, so they are cleared here; the
        // selection list starts empty.
        Host.reset();
        // AsyncTask work runs at once on the calling thread, so whatever such work a screen starts
        // has finished before the next idle and assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Registers a picture in the media store as a device's media scanner would, and writes it. */
    private String register(String folder, String name, String bucketId) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // Gives a path such as Pictures/Holiday/. The tests expect pictures sharing a BUCKET_ID to
        // appear as one folder row.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folder + "/");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back DATA, the file path the media store gave the new row, and writes a 40x40 red
        // and blue JPEG there, so the row points at a real file. The returned path is the value
        // the selection list should hold.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query is by the row's own Uri, so it yields just the one inserted row.
            cursor.moveToFirst();
            return Host.savePicture(new File(cursor.getString(0)), 40, 40).getPath();
        }
    }

    private GallaryActivity gallery() {
        // Walks the screens a user would: home, Start, then the gallery button on the choice
        // screen. Each follow asserts the class of the screen that was started.
        click(home(), R.id.start);
        click(follow(SelectActivity.class), R.id.gallary);
        return follow(GallaryActivity.class);
    }

    private static View item(GallaryActivity gallery, int list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so position must be a
        // row already shown after idle.
        return ((RecyclerView) gallery.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean marked(GallaryActivity gallery, int position) {
        // A row counts as picked when its mark view is VISIBLE.
        return item(gallery, R.id.recycleImage, position).findViewById(R.id.mark).getVisibility() == View.VISIBLE;
    }

    @Test
    public void picksOneImageFromAFolderForCropping() throws Exception {
        // Bucket 11 with two pictures and bucket 22 with one give two folder rows. The first
        // folder shown holds the two Holiday pictures, as the counts below expect.
        String beach = register("Holiday", "beach.jpg", "11");
        register("Holiday", "sea.jpg", "11");
        register("Pets", "cat.jpg", "22");
        GallaryActivity gallery = gallery();

        RecyclerView folders = gallery.findViewById(R.id.recyclefolder);
        RecyclerView images = gallery.findViewById(R.id.recycleImage);
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals(2, images.getAdapter().getItemCount());

        item(gallery, R.id.recycleImage, 0).performClick();
        idle();
        // The first pick adds beach's path to the shared selection, marks the row and shows the
        // selected strip with one entry.
        assertEquals(Arrays.asList(beach), Constant.allselectedImage);
        assertTrue(marked(gallery, 0));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.selina).getVisibility());
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.recycleselected)).getAdapter().getItemCount());

        item(gallery, R.id.recycleImage, 1).performClick();
        idle();
        // Only one picture may be picked: a second click shows a toast and leaves both the
        // selection and the second row's mark unchanged.
        assertEquals("select only 1 Video", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(beach), Constant.allselectedImage);
        assertFalse(marked(gallery, 1));

        // Switching to the Pets folder reloads the image list with its single picture. The pick
        // survives, as the crop check at the end shows.
        item(gallery, R.id.recyclefolder, 1).performClick();
        idle();
        assertEquals(1, images.getAdapter().getItemCount());

        click(gallery, R.id.btnnext);
        // The clock is moved on 500 ms, not just idled, so work the click posted with a delay of
        // up to that long also runs before follow looks for the crop screen.
        shadowOf(gallery.getMainLooper()).idleFor(Duration.ofMillis(500));
        follow(CropActivity.class);
        // The picked file reaches the crop screen as a file Uri in the static Utill.InputImage.
        assertEquals(Uri.fromFile(new File(beach)), Utill.InputImage);
    }

    @Test
    public void removingThePickFromTheStripUnmarksIt() throws Exception {
        register("Holiday", "beach.jpg", "11");
        GallaryActivity gallery = gallery();
        item(gallery, R.id.recycleImage, 0).performClick();
        idle();
        // The remove button on the strip's row undoes the pick: the selection empties and the grid
        // row loses its mark.
        item(gallery, R.id.recycleselected, 0).findViewById(R.id.remove).performClick();
        idle();
        assertEquals(0, Constant.allselectedImage.size());
        assertFalse(marked(gallery, 0));
    }

    @Test
    public void nextWithNothingPickedSaysSo() throws Exception {
        register("Holiday", "beach.jpg", "11");
        GallaryActivity gallery = gallery();
        click(gallery, R.id.btnnext);
        shadowOf(gallery.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With nothing picked, Next only shows a toast; started() returning null proves no screen
        // was asked for.
        assertEquals("Please Select atleast 1 Video", ShadowToast.getTextOfLatestToast());
        assertNull(Host.started());
    }

    @Test
    public void noImagesAtAllSaysSo() {
        // With no registered picture at all, opening the gallery ends with this toast.
        gallery();
        assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
    }
}
