/*
 * Checks the home screen's buttons and the screens they lead to. Start opens the photo choice, and
 * My creation lists pictures saved in the app folder and opens one in the preview. Back on home
 * goes through an exit screen. Each step clicks a view through Host.click, which idles the main
 * looper, and follow asserts and starts the screen the app asked for. A null from started() means
 * no further screen was asked for.
 */
package com.lorrevel.litebeeutycamera;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorrevel.litebeeutycamera.Activity.ExitActivity;
import com.lorrevel.litebeeutycamera.Activity.MainActivity;
import com.lorrevel.litebeeutycamera.Activity.Mycreation;
import com.lorrevel.litebeeutycamera.Activity.PreviewActivity;
import com.lorrevel.litebeeutycamera.Activity.SelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.lorrevel.litebeeutycamera.Host.click;
import static com.lorrevel.litebeeutycamera.Host.follow;
import static com.lorrevel.litebeeutycamera.Host.home;
import static com.lorrevel.litebeeutycamera.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void startOpensTheChoiceOfPhoto() {
        click(home(), R.id.start);
        follow(SelectActivity.class);
    }

    @Test
    public void myCreationShowsTheSavedPicturesAndOpensOne() throws Exception {
        // Two JPEGs of different sizes go straight into the app folder (external storage plus the
        // app name). The creation list shows both, as its two grid children prove.
        File first = Host.savePicture(new File(Host.appFolder(), "IMG_1.jpg"), 120, 80);
        Host.savePicture(new File(Host.appFolder(), "IMG_2.jpg"), 60, 40);
        click(home(), R.id.mycreation);
        Mycreation creation = follow(Mycreation.class);

        GridView grid = creation.findViewById(R.id.Grid_list);
        assertEquals(2, grid.getChildCount());
        // Showing the items does not report a change of the list, which would lay the grid out again.
        int[] changes = {0};
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // A new layout pass and one second of looper time make the grid bind its items again; any
        // onChanged fired during that binding is counted here.
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, changes[0]);
        // The grid order is taken from Search_Dir rather than assumed, so the click hits IMG_1's
        // child whatever order the files are listed in.
        int position = creation.Search_Dir().indexOf(first.getPath());
        grid.performItemClick(grid.getChildAt(position), position, position);
        PreviewActivity preview = follow(PreviewActivity.class);
        // The preview gets the file path in the imageUri extra and shows the picture at its saved
        // width of 120 pixels.
        assertEquals(first.getPath(), preview.getIntent().getStringExtra("imageUri"));
        Bitmap shown = Host.shown((ImageView) preview.findViewById(R.id.image));
        assertEquals(120, shown.getWidth());

        // Opened from the list, back returns to it.
        click(preview, R.id.back);
        assertTrue(preview.isFinishing());
        // started() being null proves back only finished the preview and asked for no new screen.
        assertNull(started());
        assertFalse(creation.isFinishing());
    }

    @Test
    public void myCreationWithNothingSavedGoesBackHome() {
        click(home(), R.id.mycreation);
        Mycreation creation = follow(Mycreation.class);
        // With an empty app folder the list shows a toast, finishes itself and starts the home
        // screen.
        assertEquals("You don't have any Creation", ShadowToast.getTextOfLatestToast());
        assertTrue(creation.isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void previewOfANewPictureGoesHome() throws Exception {
        File saved = Host.savePicture(new File(Host.appFolder(), "IMG_3.jpg"), 50, 50);
        // Built directly rather than from the list, as for a picture just made. In that case back
        // finishes the preview and starts the home screen.
        Activity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("imageUri", saved.getPath())).setup().get();
        click(preview, R.id.back);
        assertTrue(preview.isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = home();
        // Back on home starts the exit screen. No closes only that screen and leaves home open;
        // Yes is checked only for finishing the exit screen.
        main.onBackPressed();
        ExitActivity exit = follow(ExitActivity.class);
        click(exit, R.id.img_no);
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = follow(ExitActivity.class);
        click(exit, R.id.img_yes);
        assertTrue(exit.isFinishing());
    }
}
