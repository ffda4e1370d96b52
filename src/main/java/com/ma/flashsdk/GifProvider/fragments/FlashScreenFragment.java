package com.ma.flashsdk.GifProvider.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ma.flashsdk.GifProvider.GifListActivity;
import com.ma.flashsdk.GifProvider.services.ScreenFlashService;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

/**
 * Screen flash settings page: the picture comes from the gallery or from GifListActivity, is
 * stored and shown here; the switch starts and stops ScreenFlashService, which shows it over the
 * screen. Starting needs the permission to draw over other apps; without it the switch goes back
 * off and the system's screen for that permission opens.
 */
public class FlashScreenFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private LinearLayout mLayoutGallery, mLayoutGIFS;
    private ImageView mImageViewScreen;
    private SwitchCompat mSwitchFlash;
    private final int PICK_IMAGE = Flash_Constants.FROM_GALLERY;
    private final int PICK_GIF = Flash_Constants.FLASH_SCREEN;

    public static FlashScreenFragment getNewInstance() {
        return new FlashScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_screen, container, false);
        initGloble();
        return mView;
    }

    public void initGloble() {
        mLayoutGallery = mView.findViewById(R.id.layout_screen_gallery);
        mLayoutGIFS = mView.findViewById(R.id.layout_screen_gifs);
        mImageViewScreen = mView.findViewById(R.id.imageview_on_screen);
        mSwitchFlash = mView.findViewById(R.id.switch_screen_flash);

        mLayoutGallery.setOnClickListener(this);
        mLayoutGIFS.setOnClickListener(this);

        mSwitchFlash.setChecked(ScreenFlashService.isRunning());
        mSwitchFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !Settings.canDrawOverlays(getActivity())) {
                    // Unchecked without this listener, so no stop is sent for a flash never started.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getActivity().getPackageName())));
                    return;
                }
                Intent intent = new Intent(getActivity(), ScreenFlashService.class);
                if (isChecked) {
                    intent.setAction(Flash_Constants.ACTION.STARTFOREGROUND_ACTION);
                    ContextCompat.startForegroundService(getActivity(), intent);
                } else {
                    intent.setAction(Flash_Constants.ACTION.STOPFOREGROUND_ACTION);
                    getActivity().startService(intent);
                }
            }
        });

        loadImage();
    }

    public void loadImage() {
        Glide.with(getActivity()).load(Flash_Utility.getFlashScreenImage(getActivity()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_keyboard)
                        .error(R.drawable.placeholder_keyboard)).into(mImageViewScreen);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_screen_gallery) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_IMAGE);
        } else if (view.getId() == R.id.layout_screen_gifs) {
            Intent intent = new Intent(getActivity(), GifListActivity.class);
            intent.putExtra(Flash_Constants.FLASH_TYPE, Flash_Constants.FLASH_TYPE_ON_SCREEN);
            startActivityForResult(intent, PICK_GIF);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            Flash_Utility.setFlashScreenImage(getActivity(), "" + data.getData());
            loadImage();
        }
        // GifListActivity stores the chosen GIF itself.
        if (requestCode == PICK_GIF && resultCode == Activity.RESULT_OK) {
            loadImage();
        }
    }
}
