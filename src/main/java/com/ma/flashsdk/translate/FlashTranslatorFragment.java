package com.ma.flashsdk.translate;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Translates the typed text into the language picked in the spinner through the feature
 * backend's translate call, e.g. FLASH_BASE_URL + "translate?text=good+morning&to=es" answers
 * {"translation": "..."}. An empty text is refused on the field and nothing is sent.
 */
public class FlashTranslatorFragment extends Fragment implements View.OnClickListener {

    private static final String TRANSLATE_API = "translate?text=";

    private View mView;
    private EditText mEditTextInput;
    private Spinner mSpinnerLanguage;
    private Button mButtonTranslate;
    private TextView mTextViewTranslation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_translator, container, false);
        mEditTextInput = mView.findViewById(R.id.edittext_translate);
        mSpinnerLanguage = mView.findViewById(R.id.spinner_language);
        mButtonTranslate = mView.findViewById(R.id.button_translate);
        mTextViewTranslation = mView.findViewById(R.id.textview_translation);
        mButtonTranslate.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {
        String text = mEditTextInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            mEditTextInput.setError(getString(R.string.field_cnt_be_empty));
            return;
        }
        // The codes array runs in the same order as the languages shown in the spinner.
        String language = getResources().getStringArray(R.array.translator_language_codes)
                [mSpinnerLanguage.getSelectedItemPosition()];
        mButtonTranslate.setEnabled(false);
        mTextViewTranslation.setText(R.string.please_wait);
        new TranslateAsyncTask().execute(text, language);
    }

    /**
     * GETs the translation off the main thread; gives null when the call fails, the status is
     * not 200 or the body has no translation.
     */
    private class TranslateAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                String url = Flash_Constants.FLASH_BASE_URL + TRANSLATE_API
                        + URLEncoder.encode(params[0], "UTF-8") + "&to=" + params[1];
                return new JSONObject(Flash_Utility.getStringFromUrl(url)).getString("translation");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String translation) {
            if (!isAdded() || getView() == null) {
                return;
            }
            mButtonTranslate.setEnabled(true);
            if (translation == null) {
                mTextViewTranslation.setText(R.string.error_occurred);
            } else {
                mTextViewTranslation.setText(translation);
            }
        }
    }
}
