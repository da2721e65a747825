/*
 * Covers the photo choice screen: its gallery button and the camera route. On the camera route the
 * app asks for a capture. The test answers as the camera would, writing a 300x200 JPEG (red left
 * half, blue right half) to the Uri the app handed out and returning RESULT_OK. The crop screen
 * then gets that Uri through Utill.InputImage. The crop tests turn the picture with the rotate
 * button and press done, then check the size and colours of Utill.cropImgBitmap.
 */
package com.lorrevel.litebeeutycamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrevel.litebeeutycamera.Activity.CreateActivity;
import com.lorrevel.litebeeutycamera.Activity.CropActivity;
import com.lorrevel.litebeeutycamera.Activity.GallaryActivity;
import com.lorrevel.litebeeutycamera.Activity.SelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.lorrevel.litebeeutycamera.Host.click;
import static com.lorrevel.litebeeutycamera.Host.follow;
import static com.lorrevel.litebeeutycamera.Host.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCropTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private SelectActivity select() {
        click(home(), R.id.start);
        return follow(SelectActivity.class);
    }

    /** Takes a 300x200 photo with the camera, as the camera app would answer, and opens the crop. */
    private CropActivity photoFromCamera() throws Exception {
        SelectActivity select = select();
        click(select, R.id.camera);
        // The camera is started for a result, so it sits in the activity's result queue with
        // request code 111. receiveResult below matches the answer to this request by its intent.
        ShadowActivity.IntentForResult capture = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(111, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app hands the camera a content Uri under its own authority rather than a file path.
        assertEquals("content", output.getScheme());
        assertEquals("com.lorrevel.litebeeutycamera", output.getAuthority());

        // Writes the photo the way a camera app would: through the content resolver, into the file
        // behind that Uri.
        Host.write(Host.picture(300, 200, Color.RED, Color.BLUE),
                RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output));
        // RESULT_OK comes with an empty intent, because the photo lives only at the output Uri.
        shadowOf(select).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        CropActivity crop = follow(CropActivity.class);
        // The crop screen gets the same output Uri through the static Utill.InputImage.
        assertEquals(output, Utill.InputImage);
        return crop;
    }

    @Test
    public void galleryButtonOpensTheGallery() {
        click(select(), R.id.gallary);
        follow(GallaryActivity.class);
    }

    @Test
    public void cancelledCameraOpensNoCrop() {
        SelectActivity select = select();
        click(select, R.id.camera);
        ShadowActivity.IntentForResult capture = shadowOf(select).getNextStartedActivityForResult();
        // Cancelling answers with no data at all.
        shadowOf(select).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // The camera is the last screen started; no crop follows it.
        assertSame(capture.intent, Host.started());
        // getNextStartedActivity removes each intent from the queue once, so a second call
        // returning null proves nothing started after the camera.
        assertNull(Host.started());
    }

    @Test
    public void cameraPhotoIsCroppedAndTurnedForTheEditor() throws Exception {
        CropActivity crop = photoFromCamera();
        // By this point the app folder exists on external storage.
        assertTrue(Host.appFolder().isDirectory());
        click(crop, R.id.iv_rotate);
        click(crop, R.id.iv_done);
        // One quarter turn of a 300x200 picture gives 200x300. The frame covers the whole turned
        // picture, so the crop keeps every pixel.
        assertEquals(200, Utill.cropImgBitmap.getWidth());
        assertEquals(300, Utill.cropImgBitmap.getHeight());
        // The left (red) half is at the bottom after a quarter turn to the left.
        assertTrue(Host.near(Color.RED, Utill.cropImgBitmap.getPixel(100, 250)));
        // Done finishes the crop screen and starts the editor.
        assertTrue(crop.isFinishing());
        follow(CreateActivity.class);
    }

    @Test
    public void fourTurnsGiveThePictureBack() throws Exception {
        CropActivity crop = photoFromCamera();
        // Four quarter turns add up to 360 degrees, so size and halves come back. (50, 100) lies
        // in the red left half and (250, 100) in the blue right half of the 300-wide picture.
        for (int i = 0; i < 4; i++) {
            click(crop, R.id.iv_rotate);
        }
        click(crop, R.id.iv_done);
        assertEquals(300, Utill.cropImgBitmap.getWidth());
        assertTrue(Host.near(Color.RED, Utill.cropImgBitmap.getPixel(50, 100)));
        assertTrue(Host.near(Color.BLUE, Utill.cropImgBitmap.getPixel(250, 100)));
    }
}
