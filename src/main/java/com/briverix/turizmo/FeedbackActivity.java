/*
 * Sends the user's email address and message to the feedback endpoint. onCreate applies the
 * language, sets up a toolbar whose back arrow finishes the activity, and wires a send button that
 * validates both fields before starting sendFeedbackAsyncTask. The task shows a progress dialog,
 * posts the trimmed text with the device's ANDROID_ID off the main thread, and shows the reply in
 * an alert.
 */
package com.briverix.turizmo;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import utils.HttpConnection;
import utils.Utils;

public class FeedbackActivity extends AppCompatActivity {
    private Button btnSend;
    private EditText txtEmail,txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Utils.changeLanguage(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.send_feedback));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSend = findViewById(R.id.btnSend);
        txtEmail = findViewById(R.id.txtEmail);
        txtMessage = findViewById(R.id.txtMessage);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every check runs even after one fails, so both fields can show errors at once;
                // the email is tested for emptiness first and only then for format, so it never
                // shows two errors.
                boolean isOk = true;

                if(TextUtils.isEmpty(txtEmail.getText().toString().trim()))
                {
                    txtEmail.setError(getString(R.string.field_cnt_be_empty));
                    isOk = false;
                }
                else if(!Utils.isEmailValid(txtEmail.getText().toString().trim()))
                {
                    txtEmail.setError(getString(R.string.not_valid_email));
                    isOk = false;
                }

                if(TextUtils.isEmpty(txtMessage.getText().toString().trim()))
                {
                    txtMessage.setError(getString(R.string.field_cnt_be_empty));
                    isOk = false;
                }

                if(isOk)
                {
                    new sendFeedbackAsyncTask().execute();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private class sendFeedbackAsyncTask extends AsyncTask<Void, Void, String>
    {
        ProgressDialog progressDialog;
        String mEmail = null,mMessage = null;

        @Override
        protected void onPreExecute()
        {
            // Reads the fields on the main thread, so doInBackground uses only these copies.
            progressDialog = ProgressDialog.show(FeedbackActivity.this, "", getString(R.string.please_wait), true);

            mEmail = txtEmail.getText().toString().trim();
            mMessage = txtMessage.getText().toString().trim();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String responseString = "";
            // Being offline and an IOException both produce JSON with success -1, which
            // onPostExecute shows as the no-connection alert.
            if (Utils.isOnline()) {

                HttpConnection httpCnx = new HttpConnection(FeedbackActivity.this);
                ContentValues postParameters = new ContentValues();

                try {

                    // ANDROID_ID is sent with the email to identify the device to the server.
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    postParameters.put("email", mEmail);
                    postParameters.put("message", mMessage);
                    postParameters.put("device_identifier", android_id);

                    responseString = httpCnx.doPost("https://service.example/api/v2/sendfeedback", postParameters);

                } catch (IOException e) {
                    e.printStackTrace();
                    responseString = "{\"success\":\"-1\"}";
                }
            }
            else {
                responseString = "{\"success\":\"-1\"}";
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is closed before parsing, so it closes whatever the reply turns out to
            // be.
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                JSONObject jObj = new JSONObject(result);
                String code = jObj.getString("success");
                String description = jObj.optString("description");

                // On 1 the form is cleared and the server's description shown; -2 shows the
                // description without clearing, so the text can be edited and resent; any other
                // code shows nothing.
                if (code.equals("1")) {

                    txtMessage.setText("");
                    txtEmail.setText("");

                    Utils.alert(description,FeedbackActivity.this);

                } else if (code.equals("-2")) {
                    Utils.alert(description,FeedbackActivity.this);
                }
                else if (code.equals("-1")) {
                    Utils.alert(getString(R.string.no_internet_cnc),FeedbackActivity.this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable replies, or replies without a success key, end here with a generic
                // error alert.
                Utils.alert(getString(R.string.error_occurred),FeedbackActivity.this);
            }
        }
    }
}
