/*
 * Collects a PIN code sent by SMS for a phone-number subscription and checks it with a remote
 * service. onCreateView reads the country, channel, phone and operator arguments, builds the form,
 * starts a 60-second circular countdown and starts the SMS Retriever, whose receiver is registered
 * only after the retriever starts. A received code is typed into the field and, when the stored
 * auto_continue flag is true, submitted without a tap; otherwise the subscribe button submits it.
 * pinCodesyncTask posts the code off the main thread, then on success saves the subscription
 * details, dismisses the parent SubscribeDialogFragment and reports the outcome to the listener
 * set through setOnSubscribeListener.
 */
package com.briverix.turizmo;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import custom.CircularProgressBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import model.SubscriptionInterface;

import org.json.JSONException;
import org.json.JSONObject;

import service.SmsReceiver;

import utils.HttpConnection;
import utils.Utils;

public class EnterPinCodeFragment extends Fragment
{
    private LinearLayout linearroot;
    private TextView txtSuccess;
    private EditText editPinCode;
    private Button btnSubscribe;
    private ProgressBar progressBarRoot,progressBarOperator;
    /**
     * Copied from the fragment arguments in onCreateView; channelId and phoneNumber are posted
     * with the PIN, while countryId and countryCode are only stored locally after a successful
     * check.
     */
    private String phoneNumber,countryId,countryCode,channelId;
    /**
     * Optional, and every use checks it for null, so without a listener the outcome is shown only
     * through toasts.
     */
    private SubscriptionInterface mSubscriptionCallback;
    private SmsReceiver smsReceiver;
    /**
     * Set once the server accepts the PIN; after that, incoming SMS codes are ignored so a late
     * message cannot refill the field or submit again.
     */
    private boolean successSubscribed = false;
    /**
     * Must be non-null for the subscribe button to submit, but doInBackground replaces it with the
     * value Utils.getOperatorId derives from phoneNumber, and that derived value is what is posted
     * and saved.
     */
    private String operatorId;
    private CircularProgressBar timeProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are required here: a null bundle throws on the next line, while a missing key
        // only leaves its field null.
        final Bundle b = getArguments();

        countryId = b.getString("country_id");
        countryCode = b.getString("country_code");
        channelId = b.getString("channel_id");
        phoneNumber = b.getString("phone_number");
        operatorId = b.getString("operator_id");

        // Clears what the container already holds; inflate below passes false, so the returned
        // view is attached by the fragment machinery, not by this call.
        container.removeAllViews();

        View view =  inflater.inflate(R.layout.fragment_pin_code_dialog, container, false);

        // 60 second countdown shown on the circular progress bar
        timeProgressBar = view.findViewById(R.id.circularprogressbar2);
        timeProgressBar.setDuration(60000);
        timeProgressBar.animateProgressTo(100,0,new CircularProgressBar.ProgressAnimationListener() {
            @Override public void onAnimationStart() {}
            @Override public void onAnimationProgress(int progress) {
                // Progress runs from 0 to 100 over the duration, so the title counts up in
                // seconds; for example, progress 50 gives 50*60/100 = 30, and integer division
                // floors, so progress 1 shows 0.
                int timeLeftInSeconds = progress*60/100;
                timeProgressBar.setTitle(timeLeftInSeconds+"");
            }
            @Override public void onAnimationFinish() {

            }
        });
        linearroot = view.findViewById(R.id.linearroot);
        txtSuccess = view.findViewById(R.id.txtSuccess);
        editPinCode = view.findViewById(R.id.editPinCode);
        btnSubscribe = view.findViewById(R.id.btnSubscribe);

        progressBarRoot = view.findViewById(R.id.progressBarRoot);
        progressBarOperator = view.findViewById(R.id.progressBarOperator);

        editPinCode.setTypeface(Typeface.SANS_SERIF);
        // The close label only works while this fragment is a child of SubscribeDialogFragment;
        // the cast throws for any other parent.
        view.findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SubscribeDialogFragment)getParentFragment()).dismiss();
            }
        });

        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Whitespace-only input counts as empty, and a null operatorId gives the same
                // prompt toast even when a code was entered.
                if (!TextUtils.isEmpty(editPinCode.getText().toString().trim()) && operatorId != null){
                    new pinCodesyncTask().execute();
                }
                else
                {
                    Utils.showToast(getActivity(),getString(R.string.enter_pin_code));
                }
            }
        });

        // for supporting auto read sms action
        smsReceiver = new SmsReceiver();
        // Asks Play services to listen for one matching SMS; the receiver is registered only after
        // this start succeeds.
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity() /* context */);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The retriever can succeed after the view is gone, and skipping then avoids
                // registering a receiver once onDestroyView has already run.
                if (getView() == null)
                    return;
                IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                getActivity().registerReceiver(smsReceiver, intentFilter);

                Log.e("SmsRetriever", "onSuccess");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("SmsRetriever", "onFailure" + e.toString());
            }
        });

        SmsReceiver.bindListener(new SmsReceiver.OTPReceiveListener() {
            @Override
            public void onOTPReceived(String messageText) {
                // Once successSubscribed is set, codes are dropped so the form is not refilled
                // after a successful check.
                if (!successSubscribed) {
                    editPinCode.setText(messageText.trim());
                    boolean autoContinue = false;
                    // An absent value keeps autoContinue false, and Boolean.parseBoolean gives
                    // true only for "true" in any letter case.
                    String strAutoContinue = Utils.getData(getActivity(), "auto_continue");
                    if(strAutoContinue != null) {
                        autoContinue = Boolean.parseBoolean(Utils.getData(getActivity(), "auto_continue"));
                    }

                    if(autoContinue)
                        new pinCodesyncTask().execute();
                }
            }

            @Override
            public void onOTPTimeOut() {
                // On timeout the field stays editable, so the user can still type the code and tap
                // subscribe.
                Toast.makeText(getActivity(), "SMS Timeout, enter it manually", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment from the activity's main container if it sits there, so it is not
        // left attached after its view is destroyed.
        FragmentManager fragmentManager =
                getActivity()
                        .getSupportFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.mainfragment);
        if(currentFragment instanceof EnterPinCodeFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(currentFragment);
            fragmentTransaction.commit();
        }

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as when the retriever failed or succeeded after the view was gone; the
            // exception is swallowed here.
            getActivity().unregisterReceiver(smsReceiver);
        } catch (Exception e){}
    }

    public void setOnSubscribeListener(SubscriptionInterface _callbackListener)
    {
        this.mSubscriptionCallback = _callbackListener;
    }

    /**
     * Posts the entered PIN and reports the result; every outcome, including an offline device, is
     * expressed as a JSON string with a success code.
     */
    private class pinCodesyncTask extends AsyncTask<Void, Void, String> {
        String pincode;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread. It hides the keyboard, swaps the form for a spinner and
            // takes a copy of the code, so doInBackground never reads the view.
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(editPinCode.getWindowToken(), 0);

            progressBarRoot.setVisibility(View.VISIBLE);
            linearroot.setVisibility(View.GONE);

            pincode = editPinCode.getText().toString().trim();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String responseString = "";
            // Being offline and an IOException both produce JSON with success -1, which
            // onPostExecute turns into the no-connection message.
            if (Utils.isOnline()) {

                operatorId = Utils.getOperatorId(phoneNumber);

                HttpConnection httpCnx = new HttpConnection(getActivity());
                ContentValues postParameters = new ContentValues();
                postParameters.put("channel", channelId);
                postParameters.put("operator", operatorId);
                postParameters.put("pincode", pincode);
                postParameters.put("msisdn", phoneNumber);

                try {
                    String result = httpCnx.doPost("https://service.example/api/v2/checkpincode", postParameters);
                    responseString = result;

                }catch (IOException e) {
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
        protected void onPostExecute(String result) {
            // The fragment may have been detached while the request ran, and touching views or
            // getActivity then would fail.
            if (!isAdded())
                return;
            progressBarRoot.setVisibility(View.GONE);
            linearroot.setVisibility(View.VISIBLE);

            try {
                JSONObject jObj = new JSONObject(result);
                // getString throws JSONException when success is missing or the body is not JSON,
                // which leads to the catch below; optString gives an empty string for a missing
                // description.
                String code = jObj.getString("success");
                String description = jObj.optString("description");

                // 1 means accepted, -2 is a refusal with the server's own description, and -1 is a
                // connection failure; any other code only restores the form, with no toast or
                // callback.
                if (code.equals("1")) {
                    // data pack subscribed
                    Utils.setData(getActivity(),"subscribed_mobile",phoneNumber);
                    Utils.setData(getActivity(),"subscribed_operator",operatorId);
                    Utils.setData(getActivity(),"subscribed_country",countryId);
                    Utils.setData(getActivity(),"subscribed_country_code",countryCode);
                    Utils.setData(getActivity(),"data_subscribed_to_channel","1");

                    linearroot.setVisibility(View.GONE);
                    txtSuccess.setVisibility(View.VISIBLE);

                    // Set before the dialog is dismissed so that any SMS arriving during teardown
                    // is ignored.
                    successSubscribed = true;

                    Utils.showToast(getActivity(),getString(R.string.success_subscription));

                    ((SubscribeDialogFragment)getParentFragment()).dismiss();

                    // The listener is told the result only after dismissal of the parent dialog
                    // has been requested.
                    if(mSubscriptionCallback != null)
                        mSubscriptionCallback.subscribeCallback(true);

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_registration_method", "msisdn = " + phoneNumber + " - pincode = " + pincode);
                    // Records a completed registration whose method text holds the phone number
                    // and the code.
                    AppsFlyerLib.getInstance().trackEvent(getActivity().getApplication(), "af_complete_registration", eventValue);

                } else if (code.equals("-2")) {
                    linearroot.setVisibility(View.VISIBLE);

                    Utils.showToast(getActivity(),description);

                    if(mSubscriptionCallback != null)
                        mSubscriptionCallback.subscribeCallback(false);
                }
                else if (code.equals("-1")) {
                    linearroot.setVisibility(View.VISIBLE);

                    Utils.showToast(getActivity(),getString(R.string.no_internet_cnc));

                    if(mSubscriptionCallback != null)
                        mSubscriptionCallback.subscribeCallback(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                linearroot.setVisibility(View.VISIBLE);
                // Malformed replies are reported as a generic error and count as a failed
                // subscription for the listener.
                Utils.showToast(getActivity(),getString(R.string.error_occurred));

                if(mSubscriptionCallback != null)
                    mSubscriptionCallback.subscribeCallback(false);
            }
        }
    }
}
