/*
 * Follows one picture from the editor through the sticker screen to the saved result. Host.editor
 * crops a 300x200 red and blue picture and opens the editor, and Next opens the sticker screen
 * showing the cropped picture. The emoji button opens a dialog of categories and stickers, and
 * Done saves a PNG and opens the preview. The preview's file is then decoded and checked by type,
 * size and colour.
 */
package com.lorrevel.litebeeutycamera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.Activity.PreviewActivity;
import com.lorrevel.litebeeutycamera.Activity.StickersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorrevel.litebeeutycamera.Host.click;
import static com.lorrevel.litebeeutycamera.Host.follow;
import static com.lorrevel.litebeeutycamera.Host.idle;
import static com.lorrevel.litebeeutycamera.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void stickerIsAddedAndSavedWithThePicture() throws Exception {
        CreateActivity editor = Host.editor();
        click(editor, R.id.next);
        StickersActivity stickers = follow(StickersActivity.class);
        Bitmap picture = shown((ImageView) stickers.findViewById(R.id.iv_image));
        assertEquals(300, picture.getWidth());
        // The sticker screen shows the same pixels as the cropped bitmap, checked at one point in
        // the red half.
        assertEquals(Utill.cropImgBitmap.getPixel(50, 100), picture.getPixel(50, 100));

        click(stickers, R.id.emoji);
        // The sticker chooser is a dialog, so it is found through ShadowDialog rather than among
        // the activity's views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        RecyclerView categories = dialog.findViewById(R.id.recycler_st_type);
        assertEquals(2, categories.getAdapter().getItemCount());
        // Choosing the first category fills the grid with its three stickers.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        GridView grid = dialog.findViewById(R.id.gridview_st);
        assertEquals(3, grid.getAdapter().getCount());
        // "circles": blue, green, red; the green one lands in the middle of the picture.
        grid.performItemClick(null, 1, 1);
        idle();
        // Each added sticker becomes one child of the frame layout over the picture.
        assertEquals(1, ((FrameLayout) stickers.findViewById(R.id.freamlayout)).getChildCount());

        click(stickers, R.id.done);
        PreviewActivity preview = follow(PreviewActivity.class);
        Bitmap result = Host.saved(preview, "image/png");
        // The saved PNG is 550 pixels square, not 300x200. Its centre (275, 275) holds the
        // sticker's green #43A047, and (50, 275), on the left, still has the picture's colour from
        // (50, 100).
        assertEquals(550, result.getWidth());
        assertEquals(550, result.getHeight());
        assertTrue(Host.near(Color.parseColor("#43A047"), result.getPixel(275, 275)));
        assertTrue(Host.near(picture.getPixel(50, 100), result.getPixel(50, 275)));
    }
}
