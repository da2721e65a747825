/*
 * Drives the photo editor, CreateActivity, under Robolectric with the Host helpers. Each test
 * starts from Host.reset and Host.editor and then checks one feature: the filter strip against
 * PhotoFilter applied directly, the overlay strip and its alpha bar, adding, dragging and deleting
 * stickers, and Done saving and previewing the picture. Expected colours are sampled from
 * Utill.cropImgBitmap, and the sticker and save checks rely on the 300x200 picture and 96x96
 * stickers that the comments state.
 */
package com.lorrevel.litebeeutycamera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.Activity.PreviewActivity;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static com.lorrevel.litebeeutycamera.Host.click;
import static com.lorrevel.litebeeutycamera.Host.follow;
import static com.lorrevel.litebeeutycamera.Host.idle;
import static com.lorrevel.litebeeutycamera.Host.shown;
import static com.lorrevel.litebeeutycamera.Host.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Names of the PhotoFilter methods in strip order after the unfiltered first thumbnail:
     * FILTERS[n - 1] belongs to strip position n, so 16 names give the 17 thumbnails asserted
     * below.
     */
    private static final String[] FILTERS = {"one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen"};

    private CreateActivity editor;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        editor = Host.editor();
    }

    /** The colour of filter n (0: none) on the left, red, half of the cropped picture. */
    private static int filtered(int n) throws Exception {
        // The same bitmap the editor filters, so the expected colour comes from the same source.
        Bitmap source = Utill.cropImgBitmap;
        if (n > 0) {
            // Looks the filter up by name with a (Context, Bitmap) signature and invokes it with a
            // null context.
            Method filter = PhotoFilter.class.getMethod(FILTERS[n - 1], android.content.Context.class, Bitmap.class);
            source = (Bitmap) filter.invoke(new PhotoFilter(), null, source);
        }
        // Samples at a quarter of the width and half the height: a 300x200 picture gives pixel
        // (75,100).
        return source.getPixel(source.getWidth() / 4, source.getHeight() / 2);
    }

    private static ImageView thumbnail(RecyclerView strip, int position) throws Exception {
        // Scrolling makes RecyclerView bind the holder; both the holder and Glide's bitmap arrive
        // later, hence the two waits.
        strip.scrollToPosition(position);
        Host.waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
        ImageView image = strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image);
        Host.waitFor(() -> shown(image) != null);
        return image;
    }

    @Test
    public void eachFilterThumbnailShowsAndAppliesItsFilter() throws Exception {
        RecyclerView strip = editor.findViewById(R.id.recycler);
        ImageView photo = editor.findViewById(R.id.iv_image);
        assertEquals(17, strip.getAdapter().getItemCount());
        // Counts down so the loop ends on position 0, the unfiltered thumbnail, which the final
        // assertSame depends on.
        for (int n = 16; n >= 0; n--) {
            ImageView thumbnail = thumbnail(strip, n);
            Bitmap thumb = shown(thumbnail);
            // Thumbnails are resized, so their colour is compared only roughly with Host.near,
            // while the applied result must match exactly.
            assertTrue("thumbnail " + n, Host.near(filtered(n), thumb.getPixel(thumb.getWidth() / 4, thumb.getHeight() / 2)));
            thumbnail.performClick();
            Bitmap result = shown(photo);
            assertEquals("filter " + n, filtered(n), result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
        }
        // Tapping the no-filter thumbnail shows the cropped bitmap object itself, not a copy.
        assertSame(Utill.cropImgBitmap, shown(photo));
    }

    @Test
    public void overlayIsFittedToThePictureClearedAndFaded() throws Exception {
        click(editor, R.id.overlay);
        RecyclerView overlays = editor.findViewById(R.id.recycler1);
        SeekBar alpha = editor.findViewById(R.id.light_seekbar);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        assertEquals(View.VISIBLE, alpha.getVisibility());
        List<String> files = Arrays.asList(editor.getAssets().list("overlay"));
        assertEquals(files.size(), overlays.getAdapter().getItemCount());

        ImageView overlay = editor.findViewById(R.id.iv_imageoverlay);
        thumbnail(overlays, files.indexOf("01.png")).performClick();
        // The overlay is fitted to the 300x200 picture, whatever the asset's own size.
        assertEquals(300, shown(overlay).getWidth());
        assertEquals(200, shown(overlay).getHeight());
        alpha.setProgress(128);
        // Seek progress goes one to one into the image alpha: 128 gives 128.
        assertEquals(128, overlay.getImageAlpha());
        thumbnail(overlays, files.indexOf("00.webp")).performClick();
        // Choosing 00.webp clears the overlay, leaving no bitmap shown.
        assertNull(shown(overlay));
    }

    /**
     * Opens the sticker dialog, taps the given category row and then the given grid cell; the
     * dialog is returned so the caller can check that it closed.
     */
    private Dialog pickSticker(int category, int sticker) throws Exception {
        click(editor, R.id.emoji);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = dialog.findViewById(R.id.recycler_st_type);
        idle();
        // Two categories, the asset subfolders as the DeviceAssetList shadow lists them.
        assertEquals(2, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(category).itemView.performClick();
        GridView grid = dialog.findViewById(R.id.gridview_st);
        assertTrue(grid.getAdapter().getCount() >= 3);
        // A null view, with the sticker index as both position and id.
        grid.performItemClick(null, sticker, sticker);
        idle();
        return dialog;
    }

    @Test
    public void stickersAreAddedMovedAndDeleted() throws Exception {
        FrameLayout frame = editor.findViewById(R.id.freamlayout);
        // Picking a sticker closes the dialog and adds one view to the frame.
        assertFalse(pickSticker(0, 0).isShowing());
        assertEquals(1, frame.getChildCount());
        View first = frame.getChildAt(0);
        // 96x96 sticker in the middle of the 300x200 picture: (102,52)-(198,148); drag it up-left.
        touch(frame, MotionEvent.ACTION_DOWN, 120, 100);
        // Moving by (-60,-40) makes the sticker span (42,12)-(138,108).
        touch(frame, MotionEvent.ACTION_MOVE, 60, 60);
        touch(frame, MotionEvent.ACTION_UP, 60, 60);

        pickSticker(1, 2);
        // The second sticker is added without removing the first.
        assertEquals(2, frame.getChildCount());
        // The first sticker's corner is now at (42,12). It is no longer in edit, so a touch there
        // selects it rather than deleting it; a second touch hits its delete handle.
        touch(frame, MotionEvent.ACTION_DOWN, 42, 12);
        touch(frame, MotionEvent.ACTION_UP, 42, 12);
        // Still two: the first touch only selected the sticker, as a drag on its body.
        assertEquals(2, frame.getChildCount());
        touch(frame, MotionEvent.ACTION_DOWN, 42, 12);
        touch(frame, MotionEvent.ACTION_UP, 42, 12);
        // Now in edit, the same point lies within the delete handle's radius of the mapped
        // top-left corner.
        assertEquals(1, frame.getChildCount());
        // The remaining view is the second sticker, so the delete removed the first one.
        assertFalse(frame.getChildAt(0) == first);
    }

    @Test
    public void doneSavesTheComposedPictureAndPreviewsIt() throws Exception {
        click(editor, R.id.done);
        PreviewActivity preview = follow(PreviewActivity.class);
        // The picture is read back from JPEG, which keeps colours only approximately, so the pixel
        // check below uses Host.near.
        Bitmap picture = Host.saved(preview, "image/jpeg");
        View area = editor.findViewById(R.id.layout_image);
        assertEquals(area.getWidth(), picture.getWidth());
        // With the 300x200 picture centred in the area, this lands on its pixel (75,100), the
        // point filtered(0) samples.
        assertTrue(Host.near(filtered(0), picture.getPixel(area.getWidth() / 2 - 75, area.getHeight() / 2)));
        assertNotNull(shown((ImageView) preview.findViewById(R.id.image)));
        // Saving from the editor sets 0, which PreviewActivity's Back treats as going to
        // MainActivity.
        assertEquals(0, Utill.previewSource);
    }
}
