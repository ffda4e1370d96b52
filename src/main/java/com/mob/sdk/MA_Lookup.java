/*
 * Checks the user's subscription status against a remote lookup service and reports it to the
 * hosting activity through the MA_OnLookUp callback. LookUpUserStatus first decides whether a
 * phone number is needed: when the stored flow id is "2" and no BNumber is saved, it opens the
 * Play services phone-number hint picker and falls back to a manual entry dialog; otherwise it
 * starts statusLookUpAPI at once. That task posts several info objects, then writes server values
 * back into preferences, fills the public static status fields, may show update or upgrade
 * dialogs, and calls lookupResult. The host activity must forward its onActivityResult here so a
 * picked number reaches the lookup.
 */
package com.mob.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mob.sdk.interfaces.MA_OnLookUp;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.objectsToPost.MA_AppInfo;
import com.mob.sdk.objectsToPost.MA_Authentication;
import com.mob.sdk.objectsToPost.MA_DeviceInfo;
import com.mob.sdk.objectsToPost.MA_LookupInfo;
import com.mob.sdk.objectsToPost.MA_ReferrerInfo;
import com.mob.sdk.objectsToPost.MA_SdkInfo;
import com.mob.sdk.objectsToPost.MA_TrackingInfo;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_JSONParser;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the Play services connection listeners so that this object can be handed to the
 * GoogleApiClient builder; the three callback bodies below are empty.
 */
public class MA_Lookup implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static String TAG = "MA_Lookup";
    /**
     * Last status from a lookup, kept static so other code can read it after lookupResult fires;
     * every run overwrites it, with 0 or 3 as the fallback when the response has no usable status.
     */
    public static int lookUpStatus = 0;
    public static String lookupDescription = "";
    /**
     * Trial start and end dates from the response's bInfo; reset to empty on every fallback path.
     */
    public static String sDate = "";
    public static String eDate = "";
    public static boolean isTrial = false;

    /**
     * Request code passed to startIntentSenderForResult; onActivityResult ignores any other code,
     * so the host must pass the code through unchanged.
     */
    public static final int RC_READ = 3;

    /**
     * When true, a final status of 2 or 3 also shows the upgrade dialog; only the two-argument
     * LookUpUserStatus sets it, and it stays set for later calls on the same instance.
     */
    private boolean shouldExecB = false;

    /**
     * Replaced on every LookUpUserStatus call; it is cast to MA_OnLookUp and, in the update
     * dialog, to Activity, so it must be an Activity implementing that interface.
     */
    private Context mContext;
    ProgressDialog pd;
    /**
     * Built lazily on the first phone-number request and reused by later ones.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the manual number dialog so that onPreExecute can close it once a lookup starts.
     */
    private AlertDialog alertDialog;
    /**
     * Used for enableAutoManage and for launching the hint picker, so the picker's result is
     * delivered to this activity.
     */
    private Activity activity;
    private MA_BInfo mBInfo;

    /**
     * UI texts loaded by getSdkTexts at the start of every lookup, from the downloaded SDK texts
     * when present, otherwise from app resources.
     */
    private String limitedVersion;
    private String upgradeNow;
    private String eMembership;
    private String ok;
    private String appNeedsUpdate;
    private String cancel;
    private String update;
    private String verifyMsisdnSmsFlow;
    private String noInternetCnx;

    /**
     * Receiver of the final result; the cast in LookUpUserStatus sits outside any try, so a
     * context that does not implement MA_OnLookUp throws to the caller.
     */
    MA_OnLookUp lookup;

    public MA_Lookup(Activity activity) {

        this.activity = activity;

    }

    public void LookUpUserStatus(Context context) {

        mContext = context;
        // Texts are loaded before anything else because the dialogs opened below read them.
        getSdkTexts();

        lookup = (MA_OnLookUp) mContext;

        // A phone number is required only when the flow id is "2" and no BNumber is stored; for
        // example flow "2" with BNumber "" takes the hint path, while flow "1" goes straight to
        // the lookup.
        if (MA_PreferenceData.getStringPref("s_flow_id",mContext).equalsIgnoreCase("2")
                && MA_PreferenceData.getStringPref("BNumber",mContext).isEmpty()) {

            // Marks this run as needing number verification; onPostExecute clears the flag on a
            // valid status and otherwise reads it to pick fallback status 3 or 0.
            MA_PreferenceData.setBooleanPref("isVerifyMSISDN", context, true);

            try {
                // The first call builds the client and requests the hint; later calls reuse the
                // client.
                if (mGoogleApiClient == null) {
                    Logcat.e(TAG,"mGoogleApiClient == null");
                    setupHintNumber();
                } else {
                    requestHint();
                }
            } catch (Exception e) {

            }

        } else {

            new statusLookUpAPI().execute();

        }

    }

    /**
     * enableAutoManage ties the client to the activity's lifecycle; if the activity is not a
     * FragmentActivity the cast throws and the manual entry dialog is shown instead.
     */
    public void setupHintNumber() {

        try {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .enableAutoManage((FragmentActivity) activity, this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
            requestHint();
        } catch (Exception e) {

            showEnterPhoneNumberAlertDialog();

        }

    }

    /**
     * Builds a hint request for phone-number identifiers with a cancel button and launches the
     * picker; the choice comes back to the host's onActivityResult under RC_READ, and any failure
     * here falls back to the manual dialog.
     */
    private void requestHint() {

        try {

            HintRequest hintRequest = new HintRequest.Builder()
                    .setHintPickerConfig(new CredentialPickerConfig.Builder()
                            .setShowCancelButton(true)
                            .build())
                    .setPhoneNumberIdentifierSupported(true)
                    .build();


            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    mGoogleApiClient, hintRequest);
            activity.startIntentSenderForResult(intent.getIntentSender(),
                    RC_READ, null, 0, 0, 0);

        } catch (Exception e) {

            showEnterPhoneNumberAlertDialog();

        }
    }

    /**
     * Must be called by the host activity from its own onActivityResult; only RC_READ results are
     * handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RC_READ) {

            if (resultCode == Activity.RESULT_OK) {

                try {

                    // A null intent or missing credential throws here and is caught below, which
                    // shows the manual entry dialog.
                    Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                    String phoneNumber = cred.getId();

                    // Every plus sign is removed from the picked number, for example
                    // "+15550001111" becomes "15550001111" before it is stored.
                    Boolean startWithPlusSign = false;
                    if (phoneNumber != null && phoneNumber.toString().startsWith("+")) {
                        startWithPlusSign = true;
                    }

                    if (startWithPlusSign) {
                        phoneNumber = cred.getId().replace("+", "");
                    }

                    // Saving BNumber before starting the task means the next LookUpUserStatus in
                    // flow "2" skips the phone step.
                    MA_PreferenceData.setStringPref("BNumber", mContext, phoneNumber);
                    new statusLookUpAPI().execute();

                } catch (Exception e) {

                    Logcat.e(TAG, "onActivityResult Exception");
                    showEnterPhoneNumberAlertDialog();
                }


            } else {
                // Cancelling the picker or any other non-OK result leads to manual entry.
                Logcat.e(TAG,"None of the above chosen");
                showEnterPhoneNumberAlertDialog();
            }
        }


    }
    /**
     * Left empty: the hint picker is requested without waiting for a connection event.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Stores the upgrade-dialog flag, then runs the normal lookup.
     */
    public void LookUpUserStatus(Context context, boolean shouldExecuteB) {
        shouldExecB = shouldExecuteB;
        LookUpUserStatus(context);
    }

    /**
     * Shows a progress dialog, posts the request off the main thread, then parses the reply and
     * notifies the callback; each run needs a new instance because an AsyncTask executes only
     * once.
     */
    public class statusLookUpAPI extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            try {
                // Closes the manual number dialog, which is how a valid submission from that
                // dialog dismisses it.
                if(alertDialog!=null)
                    alertDialog.dismiss();
                // The progress dialog is created once and reused by later runs on this instance.
                if(pd == null)
                    pd = new ProgressDialog(mContext);
                String verifying = "Verifying...";
                // Uses the downloaded "verifying" text only when it is present and non-empty,
                // otherwise the built-in English text.
                if(mBInfo!=null && mBInfo.getSdkTexts()!=null && mBInfo.getSdkTexts().getVerifying()!=null && !mBInfo.getSdkTexts().getVerifying().isEmpty()){
                    verifying = mBInfo.getSdkTexts().getVerifying();
                }
                pd.setMessage(verifying);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                pd.show();
            } catch (Exception e){

            }
            // Reset before each request; onPostExecute sets it to true only when the server
            // demands a forced update.
            MA_PreferenceData.setBooleanPref("appNeedsUpdate", mContext, false);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // Stays null when building or posting throws, which onPostExecute treats the same as
            // no response.
            JSONObject jsonFromUrl = null;

            try {

                // Each key names one section of the request body, and each section is built from
                // the current context.
                HashMap<String, JSONObject> hashToPost = new HashMap<>();

                hashToPost.put("authentication", MA_Authentication.getAuthenticationObject(mContext));
                hashToPost.put("sdkInfo", MA_SdkInfo.getSDKInfoObject(mContext));
                hashToPost.put("deviceInfo", MA_DeviceInfo.getDeviceInfoObject(mContext));
                hashToPost.put("appInfo", MA_AppInfo.getAppInfoObject(mContext));
                hashToPost.put("referrerInfo", MA_ReferrerInfo.getReferrerInfoObject(mContext));
                hashToPost.put("lookupInfo", MA_LookupInfo.getLookupInfoObject(mContext));
                hashToPost.put("trackingInfo", MA_TrackingInfo.getTrackingInfoObject(mContext));

                JSONObject jsonToPost = new JSONObject(hashToPost);
                Logcat.e(TAG,"statusLookUpAPI jsonToPost.toString() : "+jsonToPost.toString());
                String beforeEncrypting = jsonToPost.toString();
                Logcat.e(TAG,"statusLookUpAPI beforeEncrypting: "+ beforeEncrypting);

                MA_JSONParser jsonParser = MA_JSONParser.getInstance();
                // The parser posts the serialized body and returns the parsed reply, or null,
                // which becomes result in onPostExecute.
                jsonFromUrl = jsonParser.getJSONFromUrl(TAG, mContext, "https://sdk.vendor.example/API/SDK4/Lookup/", beforeEncrypting);

            } catch (Exception e) {

                Logcat.e(TAG, "statusLookUpAPI Error: " + e.toString());

            }

            return jsonFromUrl;

        }

        @Override
        protected void onPostExecute(JSONObject result) {

            // Dismissed before parsing so the progress dialog closes even when the reply cannot be
            // read.
            if(pd!=null && pd.isShowing()) {
                pd.dismiss();
            }

            try {

                // Each block below reads one optional part of the reply and skips it when the key
                // is missing or null.
                if (result!=null) {

                    {
                        if (result!=null && result.has("installId") && !result.isNull("installId")) {

                            // installId is read as an int and stored as text, for example 4521 is
                            // saved as "4521" while -1 is not stored; a non-numeric value throws
                            // to the outer catch, which applies the fallback status.
                            String installId = "" + result.getInt("installId");

                            if (installId!=null && !installId.isEmpty() && !installId.equalsIgnoreCase("-1") ) {
                                MA_PreferenceData.setStringPref("idInstall",mContext,installId);
                            }


                        }
                    }

                    // for the hash key update flag
                    {
                        if (result != null && result.has("isAndroidHashKeyUpdated") && !result.isNull("isAndroidHashKeyUpdated")) {

                            Logcat.e(TAG, "result has IS_ANDROID_HASH_KEY_UPDATED");

                            // Stores the opposite of the server flag: true from the server saves
                            // isHashKeyUpdated as false.
                            Boolean isHashKeyUpdatedObj = result.getBoolean("isAndroidHashKeyUpdated");
                            MA_PreferenceData.setBooleanPref("isHashKeyUpdated", mContext, !isHashKeyUpdatedObj);
                        }
                    }

                    {
                        if (result.has("clientAdditionalParams") && !result.isNull("clientAdditionalParams")) {

                            // Saved only when non-empty, so an empty value leaves any earlier
                            // stored params in place.
                            String lookupAdditionalParams = "" + (result.getString("clientAdditionalParams"));

                            if (lookupAdditionalParams!=null && !lookupAdditionalParams.isEmpty() ) {

                                MA_PreferenceData.setStringPref("lookupAdditionalParams",mContext,lookupAdditionalParams);

                            }


                        }
                    }

                    // for MSISDNDetails
                    {
                        // Has its own try, so a malformed MSISDNDetails stops only this block;
                        // fields already saved stay saved and the version and status checks still
                        // run.
                        try {


                            if (result.has("MSISDNDetails") && !result.isNull("MSISDNDetails")) {


                                JSONObject msisdnDetailsObj = result.getJSONObject("MSISDNDetails");

                                if (msisdnDetailsObj.has("MSISDN") && !msisdnDetailsObj.isNull("MSISDN")) {

                                    String mobile = msisdnDetailsObj.getString("MSISDN");

                                    Logcat.e(TAG, "MSISDN= " + mobile);

                                    if (!mobile.isEmpty()) {

                                        // A number returned by the server overwrites whatever
                                        // BNumber was picked or typed.
                                        MA_PreferenceData.setStringPref("BNumber", mContext, mobile);

                                    }

                                }

                                if (msisdnDetailsObj.has("plmn") && !msisdnDetailsObj.isNull("plmn")) {

                                    String plmn = msisdnDetailsObj.getString("plmn");

                                    Logcat.e(TAG, "plmn= " + plmn);

                                    // A plmn of "-1" is treated as absent and not stored.
                                    if (!plmn.isEmpty() && !plmn.equals("-1")) {

                                        MA_PreferenceData.setStringPref("key_plmn", mContext, plmn);

                                    }

                                }

                                if (msisdnDetailsObj.has("userCountry") && !msisdnDetailsObj.isNull("userCountry")) {

                                    String userCountry = msisdnDetailsObj.getString("userCountry");

                                    Logcat.e(TAG, "userCountry= " + userCountry);

                                    if (!userCountry.isEmpty()) {

                                        MA_PreferenceData.setStringPref("userCountry", mContext, userCountry);

                                    }

                                }

                                if (msisdnDetailsObj.has("sFlowId") && !msisdnDetailsObj.isNull("sFlowId")) {

                                    String sFlowId = msisdnDetailsObj.getString("sFlowId");

                                    Logcat.e(TAG, "sFlowId= " + sFlowId);

                                    if (!sFlowId.isEmpty()) {

                                        // Written before the status branch below, so the fallback
                                        // choice in this same run and the phone-step check on the
                                        // next LookUpUserStatus both see the server's flow id.
                                        MA_PreferenceData.setStringPref("s_flow_id", mContext, sFlowId);

                                    }

                                }

                                if (msisdnDetailsObj.has("BChannel") && !msisdnDetailsObj.isNull("BChannel")) {

                                    JSONObject bChannelObj = msisdnDetailsObj.getJSONObject("BChannel");

                                    // Within BChannel each field is stored independently, and an
                                    // empty channel id is still saved.
                                    if (bChannelObj.has("bChannelId") && !bChannelObj.isNull("bChannelId")) {

                                        String idBChannel = bChannelObj.getString("bChannelId");

                                        Logcat.e(TAG, "idBChannel= " + idBChannel);

                                        MA_PreferenceData.setStringPref("idBChannel", mContext, idBChannel);

                                    }

                                    if (bChannelObj.has("bChannelIdType") && !bChannelObj.isNull("bChannelIdType")) {

                                        String idType = bChannelObj.getString("bChannelIdType");

                                        Logcat.e(TAG, "idType= " + idType);

                                        MA_PreferenceData.setStringPref("bChannelIdType", mContext, idType);
                                    }

                                    // Display flags for other SDK screens, saved exactly as
                                    // received.
                                    if (bChannelObj.has("showU") && !bChannelObj.isNull("showU")) {
                                        Boolean showU = bChannelObj.getBoolean("showU");
                                        MA_PreferenceData.setBooleanPref("showU", mContext, showU);

                                    }

                                    if (bChannelObj.has("showMyAccountDetails") && !bChannelObj.isNull("showMyAccountDetails")) {
                                        Boolean showMyAccountDetails = bChannelObj.getBoolean("showMyAccountDetails");
                                        MA_PreferenceData.setBooleanPref("showMyAccountDetails", mContext, showMyAccountDetails);

                                    }

                                }

                            }

                        } catch (Exception e) {

                        }
                    }

                    {
                        // When a campaign id is present the version check is skipped entirely and
                        // no forced update is ever shown.
                        if (MA_Utility.getCampaignId(mContext)!=null && !MA_Utility.getCampaignId(mContext).isEmpty()) {

                            MA_PreferenceData.setBooleanPref("appNeedsUpdate", mContext, false);

                        } else {

                            if (result!=null && result.has("checkVersion") && !result.isNull("checkVersion")) {

                                JSONObject checkVersionObj = result.getJSONObject("checkVersion");

                                boolean isForceUpdate = false;

                                if (checkVersionObj!=null && checkVersionObj.has("isForceUpdate")
                                        && !checkVersionObj.isNull("isForceUpdate")) {
                                    isForceUpdate = checkVersionObj.getBoolean("isForceUpdate");
                                }

                                // A forced update shows a dialog that cannot be cancelled; both of
                                // its buttons finish the activity, so the app cannot continue past
                                // it.
                                if (isForceUpdate) {

                                    MA_PreferenceData.setBooleanPref("appNeedsUpdate", mContext, true);
                                    try {

                                        AlertDialog.Builder builderForceUpdate = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
                                        final AlertDialog alertDialogForceUpdate = builderForceUpdate.create();
                                        alertDialogForceUpdate.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                                        alertDialogForceUpdate.setCancelable(false);
                                        alertDialogForceUpdate.setMessage(appNeedsUpdate);
                                        alertDialogForceUpdate.setButton(AlertDialog.BUTTON_POSITIVE, update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                                // Opens the app's store listing through the market
                                                // scheme; if no activity handles it, a web store
                                                // page is opened instead.
                                                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                alertDialogForceUpdate.dismiss();
                                                try {
                                                    mContext.startActivity(goToMarket);
                                                    ((Activity) mContext).finish();
                                                } catch (ActivityNotFoundException e) {
                                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
                                                    ((Activity) mContext).finish();
                                                }
                                            }
                                        });
                                        alertDialogForceUpdate.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // Declining the update finishes the activity.
                                                alertDialogForceUpdate.dismiss();
                                                ((Activity) mContext).finish();
                                            }
                                        });

                                        alertDialogForceUpdate.show();

                                    } catch (Exception e) {

                                    }
                                } else {

                                    MA_PreferenceData.setBooleanPref("appNeedsUpdate", mContext, false);

                                }

                            }
                        }
                    }

                    // Only an Error value of 0 counts as success; a missing or non-zero Error goes
                    // to the fallback below, and a non-integer Error throws to the outer catch.
                    if (result!=null && result.has("Error") && result.getInt("Error") == 0) {

                        // Status is required here: if it is missing, getJSONObject throws and the
                        // outer catch applies the fallback.
                        JSONObject statusJson = result.getJSONObject("Status");

                        if (statusJson!=null && statusJson.has("value") && !statusJson.isNull("value")) {

                            // A usable status clears the pending-verification flag, so later
                            // failures fall back to 0 instead of 3.
                            MA_PreferenceData.setBooleanPref("isVerifyMSISDN", mContext, false);

                            lookUpStatus = statusJson.getInt("value");

                            // Statuses 0 and 1 set pStatus to true, statuses 2 and 3 clear it
                            // further down, and any other value leaves it unchanged.
                            if (lookUpStatus==0 || lookUpStatus==1) {
                                MA_PreferenceData.setBooleanPref("pStatus", mContext, true);
                            }

                            // A missing description throws here; the outer catch then replaces the
                            // status just read with the fallback value.
                            lookupDescription = statusJson.getString("description");

                            // bInfo is also required; when it lacks isTrial, isTrial, sDate and
                            // eDate keep the values from the previous run.
                            JSONObject bInfo = statusJson.getJSONObject("bInfo");

                            if (bInfo!=null && bInfo.has("isTrial")) {

                                isTrial = bInfo.getBoolean("isTrial");

                                sDate = bInfo.getString("sDate");

                                eDate = bInfo.getString("eDate");


                            }

                        } else {

                            // Fallback: status 3 when verification is still pending and the flow
                            // id is not "2", otherwise 0; for example a run started in flow "2"
                            // whose reply changed sFlowId to "1" yields 3.
                            if (MA_PreferenceData.getBooleanPref("isVerifyMSISDN", mContext) && !MA_PreferenceData.getStringPref("s_flow_id", mContext).equalsIgnoreCase("2")) {

                                lookUpStatus = 3;
                                isTrial = false;

                            } else {

                                lookUpStatus = 0;
                                isTrial = false;

                            }
                            lookupDescription = "";

                            sDate = "";

                            eDate = "";

                        }

                    } else {

                        // Same fallback rule, for a reply without Error equal to 0.
                        if (MA_PreferenceData.getBooleanPref("isVerifyMSISDN", mContext) && !MA_PreferenceData.getStringPref("s_flow_id", mContext).equalsIgnoreCase("2")) {

                            lookUpStatus = 3;
                            isTrial = false;

                        } else {

                            lookUpStatus = 0;
                            isTrial = false;

                        }
                        lookupDescription = "";

                        sDate = "";

                        eDate = "";

                    }

                } else {

                    // Same fallback rule, for no reply at all.
                    if (MA_PreferenceData.getBooleanPref("isVerifyMSISDN", mContext) && !MA_PreferenceData.getStringPref("s_flow_id", mContext).equalsIgnoreCase("2")) {

                        lookUpStatus = 3;
                        isTrial = false;


                    } else {

                        lookUpStatus = 0;
                        isTrial = false;

                    }

                    lookupDescription = "";

                    sDate = "";

                    eDate = "";

                }

            } catch (Exception e) {

                Logcat.e(TAG, "statusLookUpAPI json read error: " + e.toString());

                // Same fallback rule, for any exception while reading the reply.
                if (MA_PreferenceData.getBooleanPref("isVerifyMSISDN", mContext) && !MA_PreferenceData.getStringPref("s_flow_id", mContext).equalsIgnoreCase("2")) {

                    lookUpStatus = 3;
                    isTrial = false;

                } else {

                    lookUpStatus = 0;
                    isTrial = false;

                }

                lookupDescription = "";

                sDate = "";

                eDate = "";
            }

            // Statuses 2 and 3 clear pStatus, and the upgrade dialog appears only when the caller
            // asked for it.
            if (lookUpStatus == 2 || lookUpStatus == 3) {
                MA_PreferenceData.setBooleanPref("pStatus", mContext, false);
                if (shouldExecB) showUpgradeDialogue();
            }

            // Runs at the end of every completed lookup, whatever path was taken, passing the
            // static fields as they now stand.
            lookup.lookupResult(lookUpStatus, lookupDescription, isTrial, sDate, eDate);

            super.onPostExecute(result);
        }

    }

    /**
     * for alert dialog that will ask user to enter phone number
     */
    private void showEnterPhoneNumberAlertDialog() {
        // Builds a non-cancellable dialog with a phone-type text field for typing the number by
        // hand.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // to take the text box in which user will write his phone number
            final EditText inputAlertPhoneNumber = new EditText(mContext);
            inputAlertPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            inputAlertPhoneNumber.setPadding(60, 40, 60, 40);
            builder.setView(inputAlertPhoneNumber);

            // The listener is left null here and attached in onShow, so a click does not
            // auto-close the dialog; it stays open on bad input until a lookup starts and
            // onPreExecute closes it.
            builder.setPositiveButton(ok, null);
            builder.setCancelable(false);
            builder.setMessage(verifyMsisdnSmsFlow);

            alertDialog = builder.create();

            // Uses an application panel window type, unlike the progress and update dialogs.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // validate the entered number, then run the lookup
                            checkNumberAndGetPInfoCall(inputAlertPhoneNumber);

                        }
                    });
                }
            });

            alertDialog.show();

        } catch (Exception e) {
            Logcat.e(TAG, "showAlertDialog Exception: " + e.toString());
            // If the dialog cannot be shown, the callback still fires with status 0 and empty
            // values.
            lookup.lookupResult(0, "", false, "", "");
        }

    }

    /*
    called from the phone number dialog: if online and the MSISDN is valid, store it and call the lookup
    api, otherwise show a message
     */
    private void checkNumberAndGetPInfoCall(EditText editTextPhoneNub) {
        // While offline only a toast is shown and the dialog stays open for another try.
        if (MA_Utility.isOnline(mContext)) {
            try {
                //check that if msisdn is correct or not
                if (isPhoneNumberNotNull(editTextPhoneNub)) {
                    String MSISDN = editTextPhoneNub.getText().toString().trim();

                    // The trimmed number is saved as BNumber, then the lookup runs with it.
                    MA_PreferenceData.setStringPref("BNumber", mContext, MSISDN);
                    new statusLookUpAPI().execute();
                }

            } catch (Exception e) {
                Logcat.e(TAG, "onButtonOkClick Exception: " + e.toString());
                lookup.lookupResult(0, "", false, "", "");
            }
        } else {
            Toast.makeText(mContext, noInternetCnx, Toast.LENGTH_LONG).show();
        }
    }

    /*
    check that user have entered mndatory number and that it is 7 to 20 digits
     */
    private boolean isPhoneNumberNotNull(EditText editTextPhoneNub) {
        // Empty input after trimming shows the missing-number message; otherwise the untrimmed
        // text must be 7 to 20 digits, so "5551234" passes while "555-1234", "123456" or a number
        // with surrounding spaces fail.
        boolean isCorrectMsisdn = false;
        try {
            if (editTextPhoneNub.getText().toString().trim().length() == 0) {
                if (mBInfo != null && mBInfo.getSdkTexts() != null)
                    Toast.makeText(mContext, mBInfo.getSdkTexts().getmMissingMSISDN(),
                            Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(mContext, mContext.getString(R.string.please_enter_phoneno),
                            Toast.LENGTH_LONG).show();

            } else if (!editTextPhoneNub.getText().toString().matches("^[0-9]{7,20}$")) {
                if (mBInfo != null && mBInfo.getSdkTexts() != null)
                    Toast.makeText(mContext, mBInfo.getSdkTexts().getmInvalidMSISDN()
                            , Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(mContext, mContext.getString(R.string.invalid_phone), Toast.LENGTH_LONG).show();
            } else {
                isCorrectMsisdn = true;
            }
        } catch (Exception ex) {
        }

        return isCorrectMsisdn;
    }

    //update Upgrade Dialog
    private void showUpgradeDialogue() {

        // Non-cancellable dialog: the upgrade button opens MA_BActivity with FromWhere set to
        // InsideApp, and the limited-version button just closes the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
        bld.setMessage(eMembership);
        bld.setCancelable(false);
        bld.setPositiveButton(upgradeNow, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(mContext, MA_BActivity.class);
                intent.putExtra("FromWhere", "InsideApp");
                mContext.startActivity(intent);
            }
        });
        bld.setNegativeButton(limitedVersion, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        bld.create().show();

    }


    /**
     * When downloaded SDK texts exist all nine strings are taken from them, otherwise all nine
     * come from app resources.
     */
    private void getSdkTexts(){
        mBInfo =  MA_BInfo.getInstance(mContext);
        if(mBInfo!=null && mBInfo.getSdkTexts()!=null) {
            limitedVersion = mBInfo.getSdkTexts().getLimitedVersion();
            upgradeNow = mBInfo.getSdkTexts().getUpgrade();
            eMembership = mBInfo.getSdkTexts().getMembershipExpired();
            ok =  mBInfo.getSdkTexts().getmOK();
            appNeedsUpdate =  mBInfo.getSdkTexts().getAppNeedsUpdate();
            cancel =  mBInfo.getSdkTexts().getmCancel();
            update =  mBInfo.getSdkTexts().getUpdate();
            verifyMsisdnSmsFlow =  mBInfo.getSdkTexts().getVerifyMsisdn();
            noInternetCnx = mBInfo.getSdkTexts().getmInternetConnectionError();
        }else{
            limitedVersion = mContext.getString(R.string.free_version);
            upgradeNow = mContext.getString(R.string.upgrade);
            eMembership = mContext.getString(R.string.lookup_register);
            ok = mContext.getString(R.string.ok);
            appNeedsUpdate = mContext.getString(R.string.app_needs_update);
            update = mContext.getString(R.string.update);
            cancel = mContext.getString(R.string.cancel);
            verifyMsisdnSmsFlow = mContext.getString(R.string.verify_msisdn_sms_flow);
            noInternetCnx = mContext.getString(R.string.no_internet_cnx_found);
        }
    }

}
