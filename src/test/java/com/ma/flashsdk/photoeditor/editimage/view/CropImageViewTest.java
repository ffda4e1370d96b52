/*
 * Drives CropImageView with synthetic touches and checks the crop rectangle it reports. With a
 * fixed ratio, a dragged corner keeps the rectangle's shape and the rectangle stays inside the
 * image. With a free ratio, the rectangle follows the finger, and a moved rectangle stops at the
 * image edges.
 */
package com.ma.flashsdk.photoeditor.editimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    /**
     * Down, one move and up all share one timestamp, so each drag is a single jump from the start
     * point to the end point.
     */
    private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void resizingKeepsRatioAndImageBounds() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setRatioCropRect(new RectF(0, 0, 400, 300), 1f);
        // A 400x300 image with ratio 1 gives a 300x300 square centred across: (400 - 300) / 2 =
        // 50, so the square spans 50 to 350.
        assertEquals(new RectF(50, 0, 350, 300), view.getCropRect());

        // the bottom-right corner dragged wider than tall stays square, top-left fixed
        drag(view, 350, 300, 300, 150);
        // From the fixed top-left (50, 0), the finger ends at width 250 and height 150, and the
        // asserted square takes the 150 side, so right = 50 + 150 = 200.
        assertEquals(new RectF(50, 0, 200, 150), view.getCropRect());
        // dragged past the image edge it stops there, still square
        drag(view, 200, 150, 500, 500);
        // The finger passes the image's right edge (400) and bottom edge (300); height 300 is the
        // limit, so the square is 300 wide again and ends at 350.
        assertEquals(new RectF(50, 0, 350, 300), view.getCropRect());

        // free ratio follows the finger on both axes
        view.setRatioCropRect(new RectF(0, 0, 400, 300), -1);
        drag(view, 0, 0, 100, 40);
        // Ratio -1 starts from the whole image; only the dragged top-left corner moves, to (100,
        // 40).
        assertEquals(new RectF(100, 40, 400, 300), view.getCropRect());
    }

    @Test
    public void movingStopsAtImageEdgesAndTouchOutsideIsIgnored() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setRatioCropRect(new RectF(0, 0, 400, 300), 1f);
        drag(view, 200, 150, 120, 100);
        // Dragging from the centre by (-80, -50) would put the left edge at -30 and the top at
        // -50; both stop at 0 while the size stays 300.
        assertEquals(new RectF(0, 0, 300, 300), view.getCropRect());

        long t = SystemClock.uptimeMillis();
        // x = 390 lies right of the moved rectangle's edge at 300, and the view is expected not to
        // consume that touch.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 390, 150, 0)));
    }
}
