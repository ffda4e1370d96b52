/*
 * Drives the photo editor from picking a picture, through cropping, to saving. picture() writes an
 * 800x600 PNG whose pixel colors encode their coordinates, so the test can tell which region
 * survived a crop. The editor opens from the intent Mob_Activity starts, enters crop mode, applies
 * the second ratio and saves. Because apply and save do not finish synchronously, await polls
 * until the main bitmap changes or the activity finishes. The second test checks that leaving crop
 * restores the whole-image rectangle, and that back leaves crop before it closes the editor.
 */
package com.ma.flashsdk.photoeditor.editimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briverix.turizmo.Mob_Activity;
import com.ma.flashsdk.R;
import com.ma.flashsdk.photoeditor.editimage.fragment.CropFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /**
     * Red holds x mod 256, green holds x / 256 and blue holds y mod 256, so x is recoverable
     * exactly. For example, (350, 300) gives rgb(94, 1, 44).
     */
    private static int color(int x, int y) {
        return Color.rgb(x % 256, x / 256, y % 256);
    }

    /** An 800x600 PNG whose every pixel tells where it came from. */
    private static Uri picture() throws Exception {
        int[] pixels = new int[800 * 600];
        for (int i = 0; i < pixels.length; i++) {
            // Index i maps to x = i % 800 and y = i / 800, filling row by row.
            pixels[i] = color(i % 800, i / 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the decoded pixels keep exactly the colors that encode their
        // coordinates.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 200 rounds of a 25 ms sleep plus idling, about 5 seconds. The loop stops as soon as
     * the main bitmap is a different object from before or the activity is finishing. It compares
     * references, so an edit made in place on the same bitmap would not end the wait.
     */
    private static void await(Activity activity, Bitmap before) throws Exception {
        EditImageActivity editor = (EditImageActivity) activity;
        for (int i = 0; i < 200 && editor.getMainBit() == before && !editor.isFinishing(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static EditImageActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
        intent.setData(uri);
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent)
                .setup().get();
        // Idles so work the editor posted during setup has run before the test reads its state.
        idle();
        return activity;
    }

    private static LinearLayout enterCrop(EditImageActivity activity) {
        activity.findViewById(R.id.btn_crop).performClick();
        idle();
        return activity.findViewById(R.id.ratio_list_group);
    }

    @Test
    public void pickedPictureIsCroppedSquareAndSaved() throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), Mob_Activity.class)
                .putExtra("menu_id", DrawerItem.PHOTO_EDITOR);
        Mob_Activity mob = Robolectric.buildActivity(Mob_Activity.class, menu).setup().get();
        mob.findViewById(R.id.btn_pick_picture).performClick();
        ShadowActivity shadowMob = shadowOf(mob);
        // The pick intent is wrapped in a chooser; the GET_CONTENT intent itself is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowMob.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri uri = picture();
        // Returning the file URI as the chooser's result makes Mob_Activity start
        // EditImageActivity with that URI as its data.
        shadowMob.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowMob.getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());

        // The editor is built from the recorded intent, since Robolectric only records the start
        // and does not launch it.
        EditImageActivity activity = open(edit.getData());
        Bitmap picked = activity.getMainBit();
        assertEquals(800, picked.getWidth());
        assertEquals(600, picked.getHeight());
        assertTrue(activity.mainImage.getDrawable() != null);

        LinearLayout ratios = enterCrop(activity);
        assertEquals(EditImageActivity.MODE_CROP, activity.mode);
        assertEquals(View.VISIBLE, activity.mCropPanel.getVisibility());
        // Ten ratio entries are expected, and only the first is in the selected color on entry.
        assertEquals(10, ratios.getChildCount());
        for (int i = 0; i < 10; i++) {
            TextView name = ratios.getChildAt(i).findViewById(R.id.textview_name);
            assertEquals(i == 0 ? CropFragment.SELECTED_COLOR : CropFragment.UNSELECTED_COLOR,
                    name.getCurrentTextColor());
        }
        assertEquals("Custom", ((TextView) ratios.getChildAt(0).findViewById(R.id.textview_name)).getText());

        ratios.getChildAt(1).performClick();
        RectF crop = activity.mCropPanel.getCropRect();
        // Ratio 1 gives a square crop that lies inside the displayed bitmap's rectangle.
        assertEquals(crop.width(), crop.height(), 0.01f);
        assertTrue(activity.mainImage.getBitmapRect().contains(crop));

        activity.findViewById(R.id.apply).performClick();
        await(activity, picked);
        Bitmap cropped = activity.getMainBit();
        // The largest square in 800x600 is 600x600. Its pixels (0,0) and (599,599) must match
        // source pixels (100,0) and (699,599), so the square is centered horizontally at a 100
        // pixel offset.
        assertEquals(600, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
        assertEquals(color(100, 0), cropped.getPixel(0, 0));
        assertEquals(color(699, 599), cropped.getPixel(599, 599));
        assertEquals(EditImageActivity.MODE_NONE, activity.mode);
        assertEquals(View.GONE, activity.mCropPanel.getVisibility());
        // Applying the crop returns the bottom pager to its first page.
        assertEquals(0, activity.bottomGallery.getCurrentItem());

        activity.findViewById(R.id.save_btn).performClick();
        await(activity, cropped);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved file's path comes back in the result intent under EXTRA_OUTPUT.
        String path = shadowOf(activity).getResultIntent().getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(path);
        in.read(head);
        in.close();
        // A PNG file begins with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(600, saved.getWidth());
        // Saved pixel (250,300) must equal source pixel (350,300), the same 100 pixel offset.
        assertEquals(color(350, 300), saved.getPixel(250, 300));
    }

    @Test
    public void leavingCropResetsToFreeWholeImageAndBackLeavesCropOnly() throws Exception {
        EditImageActivity activity = open(picture());
        LinearLayout ratios = enterCrop(activity);
        ratios.getChildAt(1).performClick();
        activity.findViewById(R.id.back_to_main).performClick();
        assertEquals(EditImageActivity.MODE_NONE, activity.mode);
        assertEquals(View.GONE, activity.mCropPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_btn).getVisibility());
        // Leaving crop resets the crop rectangle to the whole bitmap, dropping the square ratio.
        assertEquals(activity.mainImage.getBitmapRect(), activity.mCropPanel.getCropRect());

        enterCrop(activity);
        // The first back only leaves crop mode. The second back, with no mode active, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(EditImageActivity.MODE_NONE, activity.mode);
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
