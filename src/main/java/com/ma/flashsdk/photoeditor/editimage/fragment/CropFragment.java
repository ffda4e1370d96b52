/*
 * Handles the crop step of the image editor. onActivityCreated builds a horizontal row of
 * aspect-ratio items from the static dataList and takes the crop panel from the hosting edit
 * activity. onShow switches the activity into crop mode, locks the image scale, and fits the crop
 * rectangle to the displayed bitmap after layout. Tapping a ratio reshapes the crop rectangle.
 * applyCropImage runs CropImageTask, which maps the on-screen rectangle back to bitmap pixels,
 * cuts the bitmap, hands it to the activity and returns through backToMain.
 */
package com.ma.flashsdk.photoeditor.editimage.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.flashsdk.R;
import com.ma.flashsdk.photoeditor.BaseActivity;
import com.ma.flashsdk.photoeditor.editimage.EditImageActivity;
import com.ma.flashsdk.photoeditor.editimage.model.RatioItem;
import com.ma.flashsdk.photoeditor.editimage.utils.Matrix3;
import com.ma.flashsdk.photoeditor.editimage.view.CropImageView;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Crop Image fragment,provide the crop image
 *
 */
public class CropFragment extends BaseEditFragment {
    public static final int INDEX = 3;
    public static final String TAG = CropFragment.class.getName();
    /**
     * The label of the chosen ratio; only this label is drawn in SELECTED_COLOR.
     */
    public TextView selctedTextView;
    public static int SELECTED_COLOR = Color.YELLOW;
    public static int UNSELECTED_COLOR = Color.WHITE;
    private View mainView;
    private View backToMenu;
    public CropImageView mCropPanel;// cropping panel
    private LinearLayout ratioList;
    private TypedArray cropImages;
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * The list is static, so all instances share it, and setUpRatioList rewrites each item's index
     * on every setup.
     */
    private static List<RatioItem> dataList = new ArrayList<RatioItem>();

    static {
        // A ratio of -1 means free-form cropping, and backToMain resets the panel with -1 too.
        // Every other value is the label's first number over its second; for example, "3:4" gives
        // 0.75.
        dataList.add(new RatioItem("Custom", -1f));
        dataList.add(new RatioItem("1:1", 1f));
        dataList.add(new RatioItem("1:2", 1f / 2));
        dataList.add(new RatioItem("1:3", 1f / 3));
        dataList.add(new RatioItem("2:3", 2f / 3));
        dataList.add(new RatioItem("3:4", 3f / 4));
        dataList.add(new RatioItem("2:1", 2f / 1));
        dataList.add(new RatioItem("3:1", 3f / 1));
        dataList.add(new RatioItem("3:2", 3f / 2));
        dataList.add(new RatioItem("4:3", 4f / 3));

    }

    private CropRationClick mCropRationClick = new CropRationClick();

    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_crop, null);
        return mainView;
    }

    /**
     * Rebuilds the row from scratch. It clears the old views, inflates one item per dataList
     * entry, sets each icon from the crop_image array by position, and marks the first entry as
     * selected.
     */
    private void setUpRatioList() {
        ratioList.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = 20;
        params.rightMargin = 20;
        try {
            // If loading fails, cropImages stays null, and getResourceId then throws for each
            // item, so the catch below gives every item the crop_custom drawable.
            cropImages = getResources().obtainTypedArray(R.array.crop_image);
        } catch (Exception e) {
        }
        for (int i = 0, len = dataList.size(); i < len; i++) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
            View view = layoutInflaterAndroid.inflate(R.layout.item_filter, null);
            ImageView imageViewFilter = view.findViewById(R.id.imageview_edit_filter);
            TextView textViewFilter = view.findViewById(R.id.textview_name);
            RelativeLayout mLayoutMain = view.findViewById(R.id.layout_filter_main);
            try {
                // Sizes are raw pixels, not density-scaled.
                imageViewFilter.getLayoutParams().height = 110;
                imageViewFilter.getLayoutParams().width = 110;
                // Icon i pairs with dataList entry i, so the array order must match the ratio
                // order.
                imageViewFilter.setImageResource(cropImages.getResourceId(i, -1));
            } catch (Exception e) {
                imageViewFilter.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.crop_custom));
            }
            textViewFilter.setText(dataList.get(i).getText());
            textViewList.add(textViewFilter);
            ratioList.addView(view, params);


            // The click handler casts this tag to RatioItem, so the RatioItem tag set below must
            // be the one that remains.
            textViewFilter.setTag(i);
            if (i == 0) {
                selctedTextView = textViewFilter;


            }
            dataList.get(i).setIndex(i);
            textViewFilter.setTag(dataList.get(i));
            // The listener sits on the whole item and captures this item's label. A tap anywhere
            // on the item unhighlights the previous label, highlights this one, and applies its
            // ratio to the image's current on-screen bitmap rectangle.
            mLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView curTextView = textViewFilter;
                    selctedTextView.setTextColor(UNSELECTED_COLOR);
                    RatioItem dataItem = (RatioItem) textViewFilter.getTag();
                    selctedTextView = curTextView;
                    selctedTextView.setTextColor(SELECTED_COLOR);
                    mCropPanel.setRatioCropRect(activity.mainImage.getBitmapRect(),
                            dataItem.getRatio());
                }
            });
        }
        // Recycled only after the loop, because every item reads its icon from the array first.
        if (cropImages != null) {
            cropImages.recycle();
        }
        // The first entry, Custom, starts as the selection.
        selctedTextView.setTextColor(SELECTED_COLOR);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUpRatioList needs ratioList, so the lookups must run before it. mCropPanel is
        // assigned afterwards, which works because the click handlers read it only on a tap.
        backToMenu = mainView.findViewById(R.id.back_to_main);
        ratioList = mainView.findViewById(R.id.ratio_list_group);
        setUpRatioList();
        mCropPanel = ensureEditActivity().mCropPanel;
        backToMenu.setOnClickListener(new BackToMenuClick());
    }

    @Override
    public void onShow() {
        // crop mode
        activity.mode = EditImageActivity.MODE_CROP;
        // Scaling is turned off so the image matrix stays fixed while cropping; CropImageTask
        // reads that matrix to map the crop rectangle.
        activity.mCropPanel.setVisibility(View.VISIBLE);
        activity.mainImage.setImageBitmap(activity.getMainBit());
        activity.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.mainImage.setScaleEnabled(false);
        EditImageActivity.refressMenu(activity, true);
        // Posted to run after the pending layout, so getBitmapRect reflects the bitmap just set.
        activity.mainImage.post(new Runnable() {

            @Override
            public void run() {
                RectF r = activity.mainImage.getBitmapRect();
                activity.mCropPanel.setCropRect(r);
            }
        });
    }

    @Override
    public void backToMain() {
        // no edit mode
        activity.mode = EditImageActivity.MODE_NONE;
        mCropPanel.setVisibility(View.GONE);
        activity.mainImage.setScaleEnabled(true);
        activity.bottomGallery.setCurrentItem(0);
        if (selctedTextView != null) {
            selctedTextView.setTextColor(UNSELECTED_COLOR);
        }
        // The value -1 restores free-form cropping over the whole displayed bitmap.
        mCropPanel.setRatioCropRect(activity.mainImage.getBitmapRect(), -1);
        EditImageActivity.refressMenu(activity, false);
    }

    public void applyCropImage() {
        // Only the main bitmap is passed; the crop rectangle is read inside doInBackground.
        new CropImageTask().execute(activity.getMainBit());

    }

    /**
     * Saves the bitmap as PNG to the given path, replacing any existing file.
     *
     * @param bm
     * @param filePath
     */
    public static void saveBitmap(Bitmap bm, String filePath) {
        // PNG is lossless, so the quality value 90 has no effect. Errors are printed rather than
        // thrown, so callers get no failure signal.
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private final class BackToMenuClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            backToMain();
        }
    }

    private final class CropRationClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Expects the clicked view itself to be a TextView tagged with a RatioItem; any other
            // view makes these casts throw.
            TextView curTextView = (TextView) v;
            selctedTextView.setTextColor(UNSELECTED_COLOR);
            RatioItem dataItem = (RatioItem) v.getTag();
            selctedTextView = curTextView;
            selctedTextView.setTextColor(SELECTED_COLOR);
            mCropPanel.setRatioCropRect(activity.mainImage.getBitmapRect(),
                    dataItem.getRatio());
        }

    }


    private final class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute or in either onCancelled.
         */
        private Dialog dialog;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dialog.dismiss();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = BaseActivity.getLoadingDialog(getActivity(),
                    R.string.saving_image, false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // The image matrix maps bitmap coordinates to the screen, and its inverse maps the
            // crop rectangle back. Take an image scaled by 0.5 and shifted by (100, 40): a
            // rectangle at screen left 150, top 90 maps to bitmap left 100, top 100.
            RectF cropRect = mCropPanel.getCropRect();
            Matrix touchMatrix = activity.mainImage.getImageViewMatrix();
            float[] data = new float[9];
            touchMatrix.getValues(data);
            Matrix3 cal = new Matrix3(data);
            Matrix3 inverseMatrix = cal.inverseMatrix();
            Matrix m = new Matrix();
            m.setValues(inverseMatrix.getValues());
            m.mapRect(cropRect);
            // Casting truncates fractional edges, and the mapped rectangle must lie inside the
            // source bitmap, or createBitmap throws IllegalArgumentException.
            return Bitmap.createBitmap(params[0],
                    (int) (cropRect.left), (int) (cropRect.top),
                    (int) (cropRect.width()), (int) (cropRect.height()));
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result != null) {
                // Replaces the main bitmap, then fits the crop rectangle to the new image before
                // leaving crop mode.
                activity.changeMainBitmap(result, true);
                activity.mCropPanel.setCropRect(activity.mainImage
                        .getBitmapRect());
                backToMain();
            }
        }
    }
}
