/*
 * Runs the keyboard flash settings page: it shows whether this app's input method is enabled,
 * opens the system screens to enable it or switch to it, and lets the user pick a gallery image or
 * a GIF to show on the keyboard. The chosen image is kept through Flash_Utility and shown in the
 * preview by loadImage. Picking is gated by two checks, isInputEnabled and isCurrentActiveInput.
 * When a check fails, showAlertDialog opens, and its type argument picks the system screen its
 * button leads to. Results come back through onActivityResult, which refreshes the settings label
 * and the preview.
 */
package com.ma.flashsdk.GifProvider.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ma.flashsdk.GifProvider.GifListActivity;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

import java.util.List;

public class FlashKeyboardFragment extends Fragment implements View.OnClickListener{


    private View mView;
    private LinearLayout mLayoutGallery, mLayoutGIFS,enableSetting,chooseInputMethod;
    private TextView mTextViewEnableSettings;
    private ImageView mImageViewPicker;
    /**
     * Request codes that let onActivityResult tell a gallery pick (PICK_IMAGE) from a GIF list
     * result (PICK_GIF). The input settings screen is started with code 0, which only triggers the
     * label refresh.
     */
    private final int PICK_IMAGE = 9988 ;
    private static final String tag = FlashKeyboardFragment.class.getSimpleName();
    private EditText mEditTextKeyBoardCheck;
    private final int PICK_GIF = 8787;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_keyboard, container, false);
        initGloble();
        return mView;
    }




    public static FlashKeyboardFragment getNewInstance() {
        return new FlashKeyboardFragment();
    }

    public void initGloble() {

        mLayoutGallery = mView.findViewById(R.id.layout_gallery);
        mLayoutGIFS = mView.findViewById(R.id.layout_gifs);
        enableSetting = mView.findViewById(R.id.layout_EnableSetting);
        chooseInputMethod = mView.findViewById(R.id.layout_ChooseInput);
        mTextViewEnableSettings = mView.findViewById(R.id.enable_settings_textView);
        mImageViewPicker = mView.findViewById(R.id.imageview_on_keyboard);
        mEditTextKeyBoardCheck = mView.findViewById(R.id.edittext_keyborad_check);

        enableSetting.setOnClickListener(this);
        chooseInputMethod.setOnClickListener(this);
        mImageViewPicker.setOnClickListener(this);
        mLayoutGallery.setOnClickListener(this);
        mLayoutGIFS.setOnClickListener(this);

        // Hides the soft keyboard as soon as the check field loses focus, so it doesn't stay open
        // over the rest of the page.
        mEditTextKeyBoardCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });


        loadImage();
        setTextSetting();
    }


    public void loadImage() {
        // The stored value is loaded as it is; the keyboard placeholder shows while loading and
        // also when loading fails.
        Glide.with(getActivity()).load(Flash_Utility.getKeyBoardScreenImage(getActivity()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_keyboard)
                        .error(R.drawable.placeholder_keyboard)).into(mImageViewPicker);
    }

    public void setTextSetting() {

        // Any exception from the check, such as one thrown while the fragment has no activity, is
        // swallowed and leaves the label as it was.
        try {
            if(isInputEnabled()) {
                mTextViewEnableSettings.setText(R.string.disable_in_seetings);
            } else {
                mTextViewEnableSettings.setText(R.string.enable_in_settings);
            }
        } catch (Exception e) {}


    }


    @Override
    public void onResume() {
        super.onResume();
        // Checks again on return, because the user may have enabled or disabled the keyboard in
        // system settings while away.
        setTextSetting();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard for whichever view has focus, so it doesn't stay up after
        // leaving the page; nothing is done when no view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.layout_EnableSetting) {
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
        }

        else if(view.getId() == R.id.layout_ChooseInput) {

            // The picker is offered only once the keyboard is enabled; otherwise the type 1 dialog
            // sends the user to the input settings.
            if(isInputEnabled()) {
                InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imeManager.showInputMethodPicker();
            } else {
                showAlertDialog(getActivity(),getString(R.string.please_enable_keyboard_first),1);
            }
        }


        else if(view.getId() == R.id.layout_gallery) {

            // Both pick actions need two checks in order: the keyboard must first be enabled
            // (otherwise dialog type 1, to settings), and then it must be the current default
            // (otherwise dialog type 0, to the picker).
            if(isInputEnabled()) {
                if(isCurrentActiveInput()) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent,getString(R.string.select_picture)),PICK_IMAGE);
                } else {
                    showAlertDialog(getActivity(),getString(R.string.please_choose_iput_method),0);
                }
            } else {
                showAlertDialog(getActivity(),getString(R.string.please_enable_keyboard_first),1);
            }
        }

        else if(view.getId() == R.id.layout_gifs) {

            if(isInputEnabled()) {
                if(isCurrentActiveInput()) {
                    Intent intentScreen = new Intent(getActivity(), GifListActivity.class);
                    // Tells GifListActivity that the pick is for the keyboard screen; on RESULT_OK
                    // the preview is simply reloaded from the stored value.
                    intentScreen.putExtra(Flash_Constants.FLASH_TYPE, Flash_Constants.FLASH_TYPE_KEYBOARD_SCREEN);
                    startActivityForResult(intentScreen , PICK_GIF);
                } else {
                    showAlertDialog(getActivity(),getString(R.string.please_choose_iput_method),0);
                }
            } else {
                showAlertDialog(getActivity(),getString(R.string.please_enable_keyboard_first),1);
            }
        }

    }



    public boolean isInputEnabled() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        // Scans every enabled input method and treats this app's as enabled when its ID contains
        // the app package name; for example, with package p.q, the ID p.q/.Keyboard matches. The
        // loop doesn't stop at a match, and it logs each ID.
        final int N = mInputMethodProperties.size();
        boolean isInputEnabled = false;

        for (int i = 0; i < N; i++) {

            InputMethodInfo imi = mInputMethodProperties.get(i);
            Log.d("INPUT ID" , String.valueOf(imi.getId()));
            if (imi.getId().contains(getActivity().getPackageName())) {
                isInputEnabled = true;
            }
        }
        return isInputEnabled;
    }

    public boolean isCurrentActiveInput(){
        // The secure setting holds the default input method as a flattened component name,
        // package/class. unflattenFromString splits it so the package can be compared exactly,
        // which is stricter than the substring match in isInputEnabled.
        String id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName defaultInputMethod = ComponentName.unflattenFromString(id);
        return defaultInputMethod.getPackageName().equals(getActivity().getPackageName());
    }

    /**
     * Shows a two-button dialog: with type 1 the positive button opens the input method settings,
     * and any other value opens the input method picker. Cancel only dismisses the dialog.
     */
    public void showAlertDialog(Context context, String message, final int type) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.go_to_seetings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(type == 1) {
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } else {
                    InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    imeManager.showInputMethodPicker();
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        // The Cancel button colour is set in the show listener because getButton returns the
        // button only once the dialog has been shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, so coming back from the settings screen (code 0) also updates the
        // enable/disable label.
        setTextSetting();

        // resultCode isn't checked here: a non-null Intent carrying a non-null URI is enough. The
        // URI is stored as its string form before the preview reloads, and any exception is
        // swallowed.
        if (requestCode == PICK_IMAGE && data != null) {
            try {
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    Flash_Utility.setKeyBoardScreenImage(getActivity(),""+selectedImageUri);
                    loadImage();
                }
            } catch (Exception e) {}
        }


        // Only RESULT_OK reloads the preview; other codes are just logged.
        if (requestCode == PICK_GIF) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("PICK_GIF" , "RESULT_OK : " + resultCode);
                loadImage();
            }else {
                Log.e("PICK_GIF" , "RESULT_FALSE : " + resultCode);
            }
        }
    }
}
