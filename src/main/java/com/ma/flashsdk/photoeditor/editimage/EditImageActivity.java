package com.ma.flashsdk.photoeditor.editimage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.flashsdk.GifProvider.adapters.MyCustomViewPager;
import com.ma.flashsdk.R;
import com.ma.flashsdk.photoeditor.BaseActivity;
import com.ma.flashsdk.photoeditor.editimage.fragment.CropFragment;
import com.ma.flashsdk.photoeditor.editimage.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * The photo editor. The picture to edit comes as the intent's data URI and becomes the main
 * bitmap. The bottom gallery shows the main menu (page 0) or the crop tool (page 1). In crop mode
 * the top bar offers apply, otherwise save; save writes the main bitmap as a PNG and returns its
 * path under EXTRA_OUTPUT.
 */
public class EditImageActivity extends BaseActivity {
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final int MODE_NONE = 0;
    public static final int MODE_CROP = CropFragment.INDEX;

    public int mode = MODE_NONE;
    public ImageViewTouch mainImage;
    public CropImageView mCropPanel;
    public ViewPager bottomGallery;
    public CropFragment mCropFragment;

    private Bitmap mainBitmap;
    private View applyBtn;
    private View saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        mainImage = findViewById(R.id.main_image);
        mCropPanel = findViewById(R.id.crop_panel);
        applyBtn = findViewById(R.id.apply);
        saveBtn = findViewById(R.id.save_btn);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEdit();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveImageTask().execute(mainBitmap);
            }
        });

        mCropFragment = CropFragment.newInstance();
        MyCustomViewPager pager = findViewById(R.id.bottom_gallery);
        // Pages change only through the menu and the tools, never by swiping.
        pager.setSwipeable(false);
        bottomGallery = pager;
        bottomGallery.setAdapter(new BottomGalleryAdapter(getSupportFragmentManager()));

        changeMainBitmap(loadPicture(), false);
        refressMenu(this, false);
    }

    private Bitmap loadPicture() {
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap getMainBit() {
        return mainBitmap;
    }

    /**
     * Shows a new main bitmap, fitted to the screen. With recycleOld the replaced bitmap is
     * released, unless it is the same bitmap.
     */
    public void changeMainBitmap(Bitmap newBit, boolean recycleOld) {
        Bitmap old = mainBitmap;
        mainBitmap = newBit;
        mainImage.setImageBitmap(mainBitmap);
        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        if (recycleOld && old != null && old != newBit) {
            old.recycle();
        }
    }

    /**
     * In a tool's mode the top bar offers apply; on the main menu it offers save.
     */
    public static void refressMenu(EditImageActivity activity, boolean editMode) {
        activity.applyBtn.setVisibility(editMode ? View.VISIBLE : View.GONE);
        activity.saveBtn.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    private void showCrop() {
        bottomGallery.setCurrentItem(1);
        mCropFragment.onShow();
    }

    private void applyEdit() {
        if (mode == MODE_CROP) {
            mCropFragment.applyCropImage();
        }
    }

    @Override
    public void onBackPressed() {
        if (mode == MODE_CROP) {
            mCropFragment.backToMain();
        } else {
            super.onBackPressed();
        }
    }

    private final class BottomGalleryAdapter extends FragmentPagerAdapter {

        BottomGalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new MainMenuFragment();
            }
            return mCropFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated the fragment manager hands back the restored crop
            // page instead of calling getItem, so the field follows the page actually shown.
            Object fragment = super.instantiateItem(container, position);
            if (position == 1) {
                mCropFragment = (CropFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * The main menu page; its crop item enters crop mode.
     */
    public static class MainMenuFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_edit_image_main_menu, container, false);
            view.findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditImageActivity) getActivity()).showCrop();
                }
            });
            return view;
        }
    }

    private final class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        private Dialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = getLoadingDialog(EditImageActivity.this, R.string.saving_image, false);
            dialog.show();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            String path = new File(dir, "edit_" + System.currentTimeMillis() + ".png").getAbsolutePath();
            CropFragment.saveBitmap(params[0], path);
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            dialog.dismiss();
            Intent result = new Intent();
            result.putExtra(EXTRA_OUTPUT, path);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
