/*
 * Opens the full-screen viewer by tapping an image on MyPhoto, then drives it with synthetic touch
 * events sent to the window's decor view. The viewer shows a photo file written beforehand under
 * external storage; without one it opens with no drawable. Pinches move two pointers together or
 * apart around (160, 240). The test checks that the width shrinks and then returns to screen
 * width, grows past three screen widths, and follows a drag.
 */
package com.fentaro.ui.right.showimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.fentaro.ui.right.MyPhoto;
import com.fentaro.ui.right.R;
import com.gartavex.AppTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppTest {

    /**
     * Decor view of the viewer opened by the latest tap; touch dispatches every event here.
     */
    private View root;

    /** Opens MyPhoto as the right menu does and taps an image. */
    private MainActivity tap(int image) {
        loggedIn("13800000000", "123456");
        MyPhoto photo = Robolectric.buildActivity(MyPhoto.class, new Intent(app, MyPhoto.class)).setup().get();
        photo.findViewById(image).performClick();
        MainActivity act = next(photo, MainActivity.class);
        root = act.getWindow().getDecorView();
        return act;
    }

    private void touch(int action, float... xy) {
        // xy holds x,y pairs, so the pointer count is half its length. Pointer ids are fixed at 0
        // and 1, so at most two pointers work.
        int n = xy.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers around (160, 240), spaced apart as given. */
    private void pinch(float... spacings) {
        // The second finger's action carries pointer index 1 as 0x100, which is 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT (8). It starts at the first spacing.
        touch(MotionEvent.ACTION_DOWN, 160 - spacings[0] / 2, 240);
        touch(MotionEvent.ACTION_POINTER_DOWN | 0x100, 160 - spacings[0] / 2, 240, 160 + spacings[0] / 2, 240);
        // Each spacing becomes one move, with the fingers symmetric about x=160; spacing 200 puts
        // them at 60 and 260.
        for (float s : spacings) {
            touch(MotionEvent.ACTION_MOVE, 160 - s / 2, 240, 160 + s / 2, 240);
        }
        // Both fingers meet at the centre, index 1 lifts first, then the last finger.
        touch(MotionEvent.ACTION_POINTER_UP | 0x100, 160, 240, 160, 240);
        touch(MotionEvent.ACTION_UP, 160, 240);
    }

    @Test
    public void shownPhotoOpensFullWidthAndFollowsPinchAndDrag() throws Exception {
        // The file is written before tap builds MyPhoto afresh, so the screen can find it for the
        // top image.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "driverPhoto.png"))) {
            Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity act = tap(R.id.showPhoto);
        DragImageView view = act.imageView;
        assertEquals(act.screenWidth, view.getWidth());

        // Spacings fall from 200 to 12, a pinch inward. The width must then be below screen width
        // but at least screenWidth/2*3/4 in integer division; for 320 that is 160*3/4 = 120.
        pinch(200, 100, 50, 25, 12);
        assertTrue(view.getWidth() < act.screenWidth && view.getWidth() >= act.screenWidth / 2 * 3 / 4);
        // The width returns to full only after posted work runs, so waitFor idles the looper until
        // it does. Then the view must be back at left 0.
        waitFor(() -> view.getWidth() == act.screenWidth);
        assertEquals(0, view.getLeft());

        // Spacing doubles from 20 to 640, spreading the fingers, and the width must end strictly
        // between three and four screen widths.
        pinch(20, 40, 80, 160, 320, 640);
        int widest = view.getWidth();
        assertTrue(widest > 3 * act.screenWidth && widest < 4 * act.screenWidth);
        int left = view.getLeft();
        // One finger down at the centre, then moves to +30 and +40 from it in x.
        touch(MotionEvent.ACTION_DOWN, 160, 240);
        touch(MotionEvent.ACTION_MOVE, 190, 240);
        touch(MotionEvent.ACTION_MOVE, 200, 240); // each move lays the photo out where the one before pointed
        assertEquals(left + 30, view.getLeft());
    }

    @Test
    public void absentPhotoOpensAnEmptyViewer() {
        MainActivity act = tap(R.id.showPhotoDown);
        // No file was written for the lower image in this test, so the viewer has no drawable.
        assertNull(act.imageView.getDrawable());
    }
}
