/*
 * Drives the MyPhoto screen for a logged-in user. A button click opens a two-item chooser, and the
 * chosen item starts a camera or gallery activity for a result. The test then feeds back results
 * as those activities would. On the camera path the screen must start a second activity, which
 * gets the camera's output file as its data. On the gallery path the answer goes straight to the
 * image view. The helpers share the field act, so choose, shoot and answer must run in that order
 * against the same activity. The first test rebuilds act to check that both photos carry over into
 * a new instance.
 */
package com.fentaro.ui.right;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.gartavex.AppTest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest extends AppTest {

    /** Android asks the media provider about a camera's file:// output; Robolectric has none. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private MyPhoto act;

    @Before
    public void openFromTheMenu() {
        // Registers the provider under the MediaStore authority before the activity is built, so
        // media calls made during setup reach it.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        // The account is added to the server and the app marked logged in before the screen is
        // built, as the right menu would find it.
        loggedIn("13800000000", "123456");
        act = Robolectric.buildActivity(MyPhoto.class, new Intent(app, MyPhoto.class)).setup().get();
    }

    private static Uri external(String name) {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name));
    }

    /**
     * Checks that the chooser lists exactly these two items in this order, then clicks one by
     * index. In these tests index 0 leads to ACTION_IMAGE_CAPTURE and index 1 to the gallery
     * request.
     */
    private IntentForResult choose(int button, int item) {
        act.findViewById(button).performClick();
        assertArrayEquals(new String[] {"拍照", "从相册选择"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Robolectric's getNextStartedActivityForResult removes the entry it returns, so the next
        // call yields the following start.
        return shadowOf(act).getNextStartedActivityForResult();
    }

    /** The camera has written its file: it goes to be cropped. */
    private IntentForResult shoot(IntentForResult camera, String file) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(external(file), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result carries no Intent, because the screen is expected to take the picture
        // from the EXTRA_OUTPUT file checked above.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // After RESULT_OK the screen must start another activity for a result, whose data Uri is
        // that same file.
        IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(external(file), crop.intent.getData());
        return crop;
    }

    /** Answers as the crop or gallery screen does. */
    private Bitmap answer(IntentForResult started) {
        // A 250x150 bitmap gives a width the restart check can recognise.
        Bitmap bitmap = Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888);
        // The bitmap goes back in the "data" extra of a RESULT_OK Intent. The same instance is
        // returned, so callers can compare it with what the ImageView shows.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        return bitmap;
    }

    private Bitmap shown(int image) {
        // Null means no drawable, which is how the tests detect an empty slot. The cast assumes
        // any drawable set here is a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) act.findViewById(image)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void photosComeFromTheCameraOrTheGalleryAndAreKept() {
        IntentForResult camera = choose(R.id.photo, 0);
        // Request codes differ by button and source: top button with camera is 1, lower button
        // with gallery is 5, and lower button with camera is 2.
        assertEquals(1, camera.requestCode);
        assertEquals(answer(shoot(camera, "xiao.jpg")), shown(R.id.showPhoto));
        IntentForResult gallery = choose(R.id.photoDown, 1);
        assertEquals(5, gallery.requestCode);
        assertEquals(answer(gallery), shown(R.id.showPhotoDown));

        // A fresh instance has none of the old activity's fields, so width 250 on both images
        // shows the photos were stored and reloaded. Only the width is compared, since the
        // reloaded bitmap is a different object.
        act = Robolectric.buildActivity(MyPhoto.class, new Intent(app, MyPhoto.class)).setup().get();
        assertEquals(250, shown(R.id.showPhoto).getWidth());
        assertEquals(250, shown(R.id.showPhotoDown).getWidth());
    }

    @Test
    public void travelCameraCropFillsTheTravelPhotoOnly() {
        IntentForResult camera = choose(R.id.photoDown, 0);
        assertEquals(2, camera.requestCode);
        IntentForResult crop = shoot(camera, "xiaoma.jpg");
        // A cancelled result leaves the lower image empty. The same request answered with
        // RESULT_OK afterwards still fills it.
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(shown(R.id.showPhotoDown));
        assertEquals(answer(crop), shown(R.id.showPhotoDown));
        // Request code 2 must fill only the lower image.
        assertNull(shown(R.id.showPhoto));
    }
}
