package com.ma.flashsdk.GifProvider.services;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;

/**
 * The app's keyboard: plain letter keys and a space key drawn over the stored keyboard image.
 * Each key commits its text to the field being edited.
 */
public class FlashKeyboardService extends InputMethodService implements View.OnClickListener {

    private ImageView mImageViewBackground;

    @Override
    public View onCreateInputView() {
        View view = getLayoutInflater().inflate(R.layout.view_flash_keyboard, null);
        mImageViewBackground = view.findViewById(R.id.imageview_keyboard_background);
        LinearLayout keys = view.findViewById(R.id.layout_keys);

        for (String row : getResources().getStringArray(R.array.flash_keyboard_rows)) {
            LinearLayout rowLayout = new LinearLayout(this);
            for (int i = 0; i < row.length(); i++) {
                rowLayout.addView(newKey(String.valueOf(row.charAt(i))),
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            keys.addView(rowLayout);
        }
        keys.addView(newKey(" "));

        loadImage();
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The image may have been changed on the keyboard page since the view was made.
        loadImage();
    }

    private Button newKey(String text) {
        Button key = new Button(this);
        key.setText(text);
        key.setAllCaps(false);
        key.setBackgroundColor(0);
        key.setOnClickListener(this);
        return key;
    }

    public void loadImage() {
        Glide.with(getApplicationContext()).load(Flash_Utility.getKeyBoardScreenImage(this))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_keyboard)
                        .error(R.drawable.placeholder_keyboard)).into(mImageViewBackground);
    }

    @Override
    public void onClick(View view) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.commitText(((Button) view).getText(), 1);
        }
    }
}
