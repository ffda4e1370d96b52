/*
 * Holds the SDK's current settings in one shared MA_BInfo singleton and mirrors them into the
 * preferences kept by MA_PreferenceData. setmInfoFromGeneralSettingsJson turns a settings JSON
 * into GeneralSettings, copies it onto the singleton through setGeneralSettingsToObject, and
 * persists it with saveSettingsSharedPreferences. setBChannelDetails then picks one channel from
 * the lists stored in that step, according to flow id "1" or "2", copies the channel's fields and
 * persists them. getInstance creates the singleton on first use and, on every call, reloads a
 * fixed set of fields from preferences, so stored values replace in-memory ones. The static
 * Context getters read single preference keys directly and do not use the singleton.
 */
package com.mob.sdk.objects;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.mob.sdk.sdktextobjects.SDKTexts;
import com.mob.sdk.themeobjects.Theme;
import com.mob.sdk.themeobjects.VCodeTheme;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_PreferenceData;

import java.util.ArrayList;

import org.json.JSONObject;

public class MA_BInfo {
    /**
     * The one shared instance. getInstance or setmInfoFromGeneralSettingsJson creates it on first
     * use, and the static settings methods below read and change it.
     */
    private static MA_BInfo mBInfo;
    /**
     * Process-wide value reached only through the static setIdSdkVersion and getIdSdkVersion;
     * nothing in this class writes it to preferences.
     */
    private static String ID_SDK_VERSION = "";

    /**
     * Static, so setSessionId and getSessionId on any instance write and read this single value.
     * It is separate from the sessionId preference that the static getSessionId(Context) reads.
     */
    public static String sessionId = "";
    private SupportedCountry userSupportedCountry;
    private String Country = "";
    private SDKTexts sdkTexts;
    private boolean isNumericPincode;
    /**
     * Set directly from the settings JSON, or rebuilt by getInstance from the stored themejson
     * text. Its limited-link flag is what saveSettingsSharedPreferences writes as isLimitedLink.
     */
    private Theme themenew;
    private VCodeTheme vcodeTheme;
    /**
     * Raw vcode theme text of the chosen flow "1" channel. It is saved as vcodeThemejson, and
     * getInstance parses it back into vcodeTheme.
     */
    private String stringVcodeTheme;

    /**
     * Boxed so that null means the settings carried no value. saveSettingsSharedPreferences writes
     * the redirectCg key only when this is non-null.
     */
    private Boolean redirectCG;
    private Boolean showPhoneHintSelector;
    private JSONObject cgParameters;

    private String idType = "";
    private String type = "";
    private String idBChannel = "";
    private String idOp = "";
    private String op = "";
    private String PLMN = "";
    private String idPProvider = "";
    private String insc = "";
    /**
     * Loaded from the cgType int preference by getInstance, and replaced by the value of the
     * chosen flow "1" channel.
     */
    private int CG_TYPE;
    private String ousc = "";
    /**
     * Taken from the corrected number in the functionality settings and stored under
     * initiateCorrectedNumber when non-empty.
     */
    private String initiatePhoneNumber = "";

    /**
     * Flow "1" sender ids held as objects. They are persisted as senderIdsArray, and getInstance
     * reloads them.
     */
    private ArrayList<SenderId> senderIdArrayList;
    private boolean oneClickFlow;
    private boolean ConsentGateway;
    private int pincodeLength;
    private boolean autoPincodeDetection;
    private boolean autoPincodeVerification;
    private String[] uKeywords;
    /**
     * getInstance fills this from the primaryBMode key, so after a reload it equals primaryBMode.
     * The separate bMode key is read only by getNewBMode.
     */
    private String bMode = "";
    private boolean showU;
    private boolean showMyAccountDetails;
    private String primaryBMode = "";
    private String secondaryBMode = "";
    private String secondaryBModeMsg = "";
    private boolean showSecondaryBModeMsg;

    /**
     * The true default lasts only until getInstance runs, because it replaces this field and
     * waitSMS with the stored boolean preferences.
     */
    private boolean openVKeyword = true;
    private boolean waitSMS = true;

    /**
     * Saved under redirectionUrl only for flow "1", and getInstance does not reload it.
     */
    private String redirectionUrl = "";
    /**
     * Starts null. Only its accessor pair touches it in this class.
     */
    private ArrayList<ParsedPincode> parsedPins = null;
    private String layoutId = "";
    /**
     * Flow id taken from the settings. Throughout this class "1" and "2" choose different channel
     * types and copy different fields; any other value chooses neither.
     */
    private String idSFlow = "";
    private String detectedCountry = "";
    private String detectedPlmn = "";
    /**
     * bChannels is filled only when the flow id is "1", and bChannelsSmsFlow only when it is "2".
     * setBChannelDetails searches these lists. They live in memory only, and getInstance does not
     * rebuild them.
     */
    private ArrayList<BChannel> bChannels;
    private ArrayList<BChannelSmsFlow> bChannelsSmsFlow;
    private ArrayList<FallBackChannelsSmsFlow> fallBackChannelsSmsFlow;
    private String headerInfo = "";
    private String MiddleInfo = "";
    private String FooterInfo = "";
    private String VcodeHeaderInfo = "";
    private String VcodeMiddleInfo = "";
    private String VcodeFooterInfo = "";
    private String CGURL = "";
    private String CountryCode = "";
    private String StartupMode = "";
    private String uWay = "";
    private String bPhoneNumber = "";
    private ArrayList<SupportedCountry> supportedCountries;
    private String Language="";

    private String JsonMessage = "";
    private String FromWhere = "";
    private int ErrorCode;
    private ArrayList<BMode> bModes;
    /**
     * Flow "2" channels store their sender ids here as a plain array, while flow "1" channels fill
     * senderIdArrayList instead.
     */
    private String[] senderIds;
    private String[] keyWord;

    /**
     * Reads and writes go straight to the hostAppAdditionalParams preference. The singleton keeps
     * no copy of it.
     */
    public static String getHostAppAdditionalParams(Context context) {

        return MA_PreferenceData.getStringPref("hostAppAdditionalParams", context);

    }

    public static void setHostAppAdditionalParams(Context context, String hostAppAdditionalParams) {

        MA_PreferenceData.setStringPref("hostAppAdditionalParams", context, hostAppAdditionalParams);

    }

    /**
     * Reads the pStatus key. Like the other static getters, it works before the singleton exists.
     */
    public static boolean getBStatus(Context c) {
        return MA_PreferenceData.getBooleanPref("pStatus", c);
    }

    public static boolean isAppNeedsUpdate(Context context) {
        return MA_PreferenceData.getBooleanPref("appNeedsUpdate", context);
    }

    public static boolean isCountrySupportedForB(Context context) {
        return MA_PreferenceData.getBooleanPref("doWeHaveB", context);
    }

    /**
     * The static form reads the showU preference, which saveBChannelDetailsInSharedPref writes on
     * every channel save. The instance isShowU returns the in-memory field instead.
     */
    public static boolean isShowU(Context context) {
        return MA_PreferenceData.getBooleanPref("showU", context);
    }

    public static boolean isShowMyAccountDetails(Context context) {

        return MA_PreferenceData.getBooleanPref("showMyAccountDetails", context);
    }

    /**
     * key_plmn is written from detectedPlmn by saveSettingsSharedPreferences and from the chosen
     * channel's PLMN by saveBChannelDetailsInSharedPref, so whichever of the two runs last decides
     * the value.
     */
    public static String getCorrectedPLMN(Context context) {
        return MA_PreferenceData.getStringPref("key_plmn", context);
    }
    public static String getPinCode(Context context) {
        return MA_PreferenceData.getStringPref("pincode", context);
    }

    public static String getCorrectedPhoneNumber(Context context) {
        return MA_PreferenceData.getStringPref("BNumber", context);
    }

    /**
     * Reads the sessionId preference, not the static sessionId field, so the two can differ.
     */
    public static String getSessionId(Context context) {
        return MA_PreferenceData.getStringPref("sessionId", context);
    }
    /**
     * saveSettingsSharedPreferences writes CountryCode only when it is non-empty, and getInstance
     * reloads it into the instance field.
     */
    public static String getCountryCode(Context context) {
        return MA_PreferenceData.getStringPref("CountryCode", context);
    }

    /**
     * userCountry holds the user country from the functionality settings when that was non-empty,
     * and otherwise the detected country; see saveSettingsSharedPreferences.
     */
    public static String getCountry(Context context) {
        return MA_PreferenceData.getStringPref("userCountry", context);
    }
    /**
     * Reads the bMode key, not primaryBMode, so the result can differ from the bMode field that
     * getInstance loads.
     */
    public static String getNewBMode(Context context) {
        return MA_PreferenceData.getStringPref("bMode", context);
    }

    public static boolean getIsAlreadyS(Context c) {
        return MA_PreferenceData.getBooleanPref("alrady_s", c);
    }

    /**
     * saveSettingsSharedPreferences stores isLimitedLink only when the theme defines a limited
     * link; otherwise the earlier stored value stays.
     */
    public static boolean getIsLimitedLink(Context c) {
        return MA_PreferenceData.getBooleanPref("isLimitedLink", c);
    }
    public static String getOTPAdditionalParams(Context context) {
        return MA_PreferenceData.getStringPref("otpAdditionalParams", context);
    }
    public static String getVCODEAdditionalParams(Context context) {
        return MA_PreferenceData.getStringPref("vcodeAdditionalParams", context);
    }

    public static String getLookupAdditionalParams(Context context) {
        return MA_PreferenceData.getStringPref("lookupAdditionalParams", context);
    }

    /**
     * Parses the stored Uway text as HTML on each call. Any exception from the lookup or the parse
     * is swallowed and null is returned, so callers must handle a null Spanned.
     */
    public static Spanned getUWay(Context context) {
        Spanned mUWay = null;
        try {
            mUWay = Html.fromHtml(MA_PreferenceData.getStringPref("Uway", context));
        } catch (Exception e) {

        }

        return mUWay;
    }

    public ArrayList<ParsedPincode> getParsedPins() {
        return parsedPins;
    }

    public void setParsedPins(ArrayList<ParsedPincode> parsedPins) {
        this.parsedPins = parsedPins;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getIdBChannel() {
        return idBChannel;
    }

    public void setIdBChannel(String idBChannel) {
        this.idBChannel = idBChannel;
    }

    public String getIdOp() {
        return idOp;
    }

    public void setIdOp(String idOp) {
        this.idOp = idOp;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getIdPProvider() {
        return idPProvider;
    }

    public void setIdPProvider(String idPProvider) {
        this.idPProvider = idPProvider;
    }

    public boolean isOneClickFlow() {
        return oneClickFlow;
    }

    public void setOneClickFlow(boolean oneClickFlow) {
        this.oneClickFlow = oneClickFlow;
    }

    /**
     * isConsentGateway and getConsentGateway both return this same field.
     */
    public boolean isConsentGateway() {
        return ConsentGateway;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }


    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }


    public String getIdSFlow() {
        return idSFlow;
    }

    public void setIdSFlow(String idSFlow) {
        this.idSFlow = idSFlow;
    }

    public String getDetectedCountry() {
        return detectedCountry;
    }

    public void setDetectedCountry(String detectedCountry) {
        this.detectedCountry = detectedCountry;
    }

    public String getDetectedPlmn() {
        return detectedPlmn;
    }

    public void setDetectedPlmn(String detectedPlmn) {
        this.detectedPlmn = detectedPlmn;
    }

    public ArrayList<BChannel> getbChannels() {
        return bChannels;
    }

    public void setbChannels(ArrayList<BChannel> bChannels) {
        this.bChannels = bChannels;
    }

    public ArrayList<SupportedCountry> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(ArrayList<SupportedCountry> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public SupportedCountry getUserSupportedCountry() {
        return userSupportedCountry;
    }

    public void setUserSupportedCountry(SupportedCountry userSupportedCountry) {
        this.userSupportedCountry = userSupportedCountry;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }


    /**
     * Assigns the static field, so the value is shared by all instances and by the public
     * sessionId field.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SDKTexts getSdkTexts() {
        return sdkTexts;
    }

    public void setSdkTexts(SDKTexts sdkTexts) {
        this.sdkTexts = sdkTexts;
    }

    public boolean isNumericPincode() {
        return isNumericPincode;
    }

    public void setNumericPincode(boolean numericPincode) {
        isNumericPincode = numericPincode;
    }

    public Theme getThemenew() {
        return themenew;
    }

    public void setThemenew(Theme themenew) {
        this.themenew = themenew;
    }

    public VCodeTheme getVcodeTheme() {
        return vcodeTheme;
    }

    public void setVcodeTheme(VCodeTheme vcodeTheme) {
        this.vcodeTheme = vcodeTheme;
    }

    public String getStringVcodeTheme() {
        return stringVcodeTheme;
    }

    public void setStringVcodeTheme(String stringVcodeTheme) {
        this.stringVcodeTheme = stringVcodeTheme;
    }

    public String getCGURL() {
        return CGURL;
    }

    public void setCGURL(String CGURL) {
        this.CGURL = CGURL;
    }

    /**
     * Null when the settings held no value, so unboxing the result into a boolean would throw.
     */
    public Boolean getRedirectCG() {
        return redirectCG;
    }

    public void setRedirectCG(Boolean redirectCG) {
        this.redirectCG = redirectCG;
    }

    public Boolean getShowPhoneHintSelector() {
        return showPhoneHintSelector;
    }

    public void setShowPhoneHintSelector(Boolean showPhoneHintSelector) {
        this.showPhoneHintSelector = showPhoneHintSelector;
    }

    public JSONObject getCgParameters() {
        return cgParameters;
    }

    public void setCgParameters(JSONObject cgParameters) {
        this.cgParameters = cgParameters;
    }

    public String getInsc() {
        return insc;
    }

    public void setInsc(String insc) {
        this.insc = insc;
    }

    public int getCG_TYPE() {
        return CG_TYPE;
    }

    public void setCG_TYPE(int CG_TYPE) {
        this.CG_TYPE = CG_TYPE;
    }

    public String getOusc() {
        return ousc;
    }

    public void setOusc(String ousc) {
        this.ousc = ousc;
    }

    /**
     * Set only through setLanguage, which getInstance calls with the langCode preference on every
     * call.
     */
    public String getLanguage() {
        return Language;
    }

    public String getJsonMessage() {
        return JsonMessage;
    }

    public void setJsonMessage(String jsonMessage) {
        JsonMessage = jsonMessage;
    }

    public String getFromWhere() {
        return FromWhere;
    }

    public void setFromWhere(String fromWhere) {
        FromWhere = fromWhere;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getPLMN() {
        return PLMN;
    }

    public void setPLMN(String plmn) {
        PLMN = plmn;
    }

    public String getbPhoneNumber() {
        return bPhoneNumber;
    }

    public void setbPhoneNumber(String bPhoneNumber) {
        this.bPhoneNumber = bPhoneNumber;
    }

    public boolean isAutoPincodeDetection() {
        return autoPincodeDetection;
    }

    public void setAutoPincodeDetection(boolean autoPincodeDetection) {
        this.autoPincodeDetection = autoPincodeDetection;
    }

    public boolean isAutoPincodeVerification() {
        return autoPincodeVerification;
    }

    public void setAutoPincodeVerification(boolean autoPincodeVerification) {
        this.autoPincodeVerification = autoPincodeVerification;
    }

    public boolean isOpenVKeyword() {
        return openVKeyword;
    }

    public void setOpenVKeyword(boolean openVKeyword) {
        this.openVKeyword = openVKeyword;
    }

    public boolean isWaitSMS() {
        return waitSMS;
    }

    public void setWaitSMS(boolean waitSMS) {
        this.waitSMS = waitSMS;
    }

    public boolean getConsentGateway() {
        return ConsentGateway;
    }

    public void setConsentGateway(boolean consentGateway) {
        ConsentGateway = consentGateway;
    }

    public String getuWay() {
        return uWay;
    }

    public void setuWay(String uWay) {
        this.uWay = uWay;
    }


    public String[] getSenderIds() {
        return senderIds;
    }

    public void setSenderIds(String[] senderIds) {
        this.senderIds = senderIds;
    }

    public ArrayList<SenderId> getSenderIdArrayList() {
        return senderIdArrayList;
    }

    public void setSenderIdArrayList(ArrayList<SenderId> senderIdArrayList) {
        this.senderIdArrayList = senderIdArrayList;
    }

    public String[] getuKeywords() {
        return uKeywords;
    }

    public void setuKeywords(String[] uKeywords) {
        this.uKeywords = uKeywords;
    }

    public ArrayList<BMode> getbModes() {
        return bModes;
    }

    public void setbModes(ArrayList<BMode> bModes) {
        this.bModes = bModes;
    }

    public String getPrimaryBMode() {
        return primaryBMode;
    }

    public void setPrimaryBMode(String primaryBMode) {
        this.primaryBMode = primaryBMode;
    }

    public String getSecondaryBMode() {
        return secondaryBMode;
    }

    public void setSecondaryBMode(String secondaryBMode) {
        this.secondaryBMode = secondaryBMode;
    }

    public String getSecondaryBModeMsg() {
        return secondaryBModeMsg;
    }

    public void setSecondaryBModeMsg(String secondaryBModeMsg) {
        this.secondaryBModeMsg = secondaryBModeMsg;
    }

    public boolean isShowSecondaryBModeMsg() {
        return showSecondaryBModeMsg;
    }

    public void setShowSecondaryBModeMsg(boolean showSecondaryBModeMsg) {
        this.showSecondaryBModeMsg = showSecondaryBModeMsg;
    }

    /**
     * Zero until a flow "1" channel supplies a length. saveBChannelDetailsInSharedPref stores it
     * only when positive, and getInstance does not reload it.
     */
    public int getPincodeLength() {
        return pincodeLength;
    }

    public void setPincodeLength(int pincodeLength) {
        this.pincodeLength = pincodeLength;
    }

    public String[] getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String[]sMSPrefix) {
        this.keyWord = sMSPrefix;
    }

    public String getbMode() {
        return bMode;
    }

    public void setbMode(String bMode) {
        this.bMode = bMode;
    }

    public String getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(String headerInfo) {
        this.headerInfo = headerInfo;
    }

    public String getFooterInfo() {
        return FooterInfo;
    }

    public void setFooterInfo(String footerInfo) {
        FooterInfo = footerInfo;
    }

    public String getMiddleInfo() {
        return MiddleInfo;
    }

    public void setMiddleInfo(String middleInfo) {
        MiddleInfo = middleInfo;
    }

    public String getVcodeHeaderInfo() {
        return VcodeHeaderInfo;
    }

    public void setVcodeHeaderInfo(String vcodeHeaderInfo) {
        VcodeHeaderInfo = vcodeHeaderInfo;
    }

    public String getVcodeMiddleInfo() {
        return VcodeMiddleInfo;
    }

    public void setVcodeMiddleInfo(String vcodeMiddleInfo) {
        VcodeMiddleInfo = vcodeMiddleInfo;
    }

    public String getVcodeFooterInfo() {
        return VcodeFooterInfo;
    }

    public void setVcodeFooterInfo(String vcodeFooterInfo) {
        VcodeFooterInfo = vcodeFooterInfo;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getStartupMode() {
        return StartupMode;
    }

    public void setStartupMode(String startupMode) {
        StartupMode = startupMode;
    }

    public void setLanguage(String language) {
        Language = language;
    }


    public static String getIdSdkVersion() {
        return ID_SDK_VERSION;
    }

    public static void setIdSdkVersion(String id_sdk_version) {
        ID_SDK_VERSION = id_sdk_version;
    }

    public boolean isShowU() {
        return showU;
    }

    public void setShowU(boolean showU) {
        this.showU = showU;
    }

    public boolean isShowMyAccountDetails() {
        return showMyAccountDetails;
    }

    public void setShowMyAccountDetails(boolean showMyAccountDetails) {
        this.showMyAccountDetails = showMyAccountDetails;
    }

    public ArrayList<BChannelSmsFlow> getbChannelsSmsFlow() {
        return bChannelsSmsFlow;
    }

    public void setbChannelsSmsFlow(ArrayList<BChannelSmsFlow> bChannelsSmsFlow) {
        this.bChannelsSmsFlow = bChannelsSmsFlow;
    }

    /**
     * Filled only in flow "2", from getShInfo of the OTP text info. Nothing in this class saves it
     * to preferences.
     */
    public String getSMSTextInfo() {
        return SMSTextInfo;
    }

    public void setSMSTextInfo(String SMSTextInfo) {
        this.SMSTextInfo = SMSTextInfo;
    }

    public ArrayList<FallBackChannelsSmsFlow> getFallBackChannelsSmsFlow() {
        return fallBackChannelsSmsFlow;
    }

    public void setFallBackChannelsSmsFlow(ArrayList<FallBackChannelsSmsFlow> fallBackChannelsSmsFlow) {
        this.fallBackChannelsSmsFlow = fallBackChannelsSmsFlow;
    }

    public String getInitiatePhoneNumber() {
        return initiatePhoneNumber;
    }

    public void setInitiatePhoneNumber(String initiatePhoneNumber) {
        this.initiatePhoneNumber = initiatePhoneNumber;
    }

    /**
     * Defaults to 0. getInstance reloads it from smsComposerTypeKey, which a channel save writes
     * in both flows.
     */
    private int smsComposerType = 0;

    public int getSmsComposerType() {
        return smsComposerType;
    }

    public void setSmsComposerType(int smsComposerType) {
        this.smsComposerType = smsComposerType;
    }

    private String SMSTextInfo = "";

    private static final String TAG = "MA_BInfo";

    /**
     * @return singleton instance of this class, refreshed from the stored preferences
     */
    public static MA_BInfo getInstance(Context c) {
        // Created lazily. Later calls reuse the same object and only refresh its fields.
        if (mBInfo == null) {
            mBInfo = new MA_BInfo();
        }
        // Each call overwrites these fields from preferences, so only values that were saved
        // survive a reload. Example: if setBChannelDetails leaves insc empty, nothing is saved,
        // and the next getInstance restores the insc stored before.
        mBInfo.setPLMN(MA_PreferenceData.getStringPref("key_plmn", c));
        mBInfo.setLanguage(MA_PreferenceData.getStringPref("langCode", c));
        mBInfo.setInsc(MA_PreferenceData.getStringPref("insc", c));
        mBInfo.setCountryCode(MA_PreferenceData.getStringPref("CountryCode", c));
        mBInfo.setCountry(MA_PreferenceData.getStringPref("userCountry", c));
        mBInfo.setStartupMode(MA_PreferenceData.getStringPref("StartupMode", c));
        // bMode and primaryBMode both load from the primaryBMode key.
        mBInfo.setbMode(MA_PreferenceData.getStringPref("primaryBMode", c));
        mBInfo.setPrimaryBMode(MA_PreferenceData.getStringPref("primaryBMode", c));
        mBInfo.setSecondaryBMode(MA_PreferenceData.getStringPref("secondaryBMode", c));
        mBInfo.setSecondaryBModeMsg(MA_PreferenceData.getStringPref("secondaryBModeMsg", c));
        // The showSecondaryBMode key feeds the message-visibility flag, matching the key that
        // saveBChannelDetailsInSharedPref writes.
        mBInfo.setShowSecondaryBModeMsg(MA_PreferenceData.getBooleanPref("showSecondaryBMode", c));

        mBInfo.setHeaderInfo(MA_PreferenceData.getStringPref("headerInfo", c));
        mBInfo.setFooterInfo(MA_PreferenceData.getStringPref("footerInfo", c));
        mBInfo.setMiddleInfo(MA_PreferenceData.getStringPref("middleInfo", c));

        mBInfo.setuWay(MA_PreferenceData.getStringPref("Uway", c));

        mBInfo.setAutoPincodeDetection(MA_PreferenceData.getBooleanPref("autopincodedetection", c));
        mBInfo.setAutoPincodeVerification(MA_PreferenceData.getBooleanPref("autopincodeverification", c));
        mBInfo.setNumericPincode(MA_PreferenceData.getBooleanPref("numericPincode", c));

        // saveBChannelDetailsInSharedPref writes cgType only for flow "1", but writes
        // smsComposerTypeKey in both flows.
        mBInfo.setCG_TYPE(MA_PreferenceData.getIntPref("cgType", c));

        mBInfo.setSmsComposerType(MA_PreferenceData.getIntPref("smsComposerTypeKey", c));
        mBInfo.setWaitSMS(MA_PreferenceData.getBooleanPref("waitSMS", c));
        mBInfo.setOpenVKeyword(MA_PreferenceData.getBooleanPref("openVKeyword", c));
        // Each array read has its own try block, so a failure in one still lets the others load.
        // On failure the field keeps its previous value and the error is logged.
        try {
            mBInfo.setSenderIds(MA_PreferenceData.getArrayPref("senderIds", c));
        } catch (Exception e) {
            Logcat.e(TAG, " setSenderIds Error: " + e.toString());
        }
        try {
            mBInfo.setKeyWord(MA_PreferenceData.getArrayPref("keywords", c));
        } catch (Exception e) {
            Logcat.e(TAG, " setKeyWord Error: " + e.toString());
        }
        try {
            mBInfo.setSenderIdArrayList(MA_PreferenceData.getSenderIdsArrayListPref("senderIdsArray", c));

        } catch (Exception e) {
            Logcat.e(TAG, " setSenderIdArrayList Error: " + e.toString());
        }


        // The stored text is parsed back into an object on every call. If parsing fails, the
        // exception is dropped silently and the earlier SDKTexts object stays.
        try {
            String sdkTextsJsonString = MA_PreferenceData.getStringPref("sdktextsjson", c);
            JSONObject sdkTextJsonObject = new JSONObject(sdkTextsJsonString);
            mBInfo.setSdkTexts(SDKTexts.getSDKTextFromJson(sdkTextJsonObject));
        } catch (Exception e) {

        }

        // The stored s_flow_id, written by saveSettingsSharedPreferences, is passed along with the
        // JSON. If parsing fails, the previous theme stays.
        try {
            String themeJsonString = MA_PreferenceData.getStringPref("themejson", c);
            JSONObject themeJsonObject = new JSONObject(themeJsonString);
            mBInfo.setThemenew(Theme.getThemeFromJson(themeJsonObject, MA_PreferenceData.getStringPref("s_flow_id", c)));
        } catch (Exception e) {

        }

        // vcodeThemejson is written only when a flow "1" channel is saved; otherwise this reads
        // whatever was stored earlier.
        try {
            String vcodeThemeJsonString = MA_PreferenceData.getStringPref("vcodeThemejson", c);
            JSONObject vcodeThemeJsonObject = new JSONObject(vcodeThemeJsonString);
            mBInfo.setVcodeTheme(VCodeTheme.getVcodeThemeFromJson(vcodeThemeJsonObject));
        } catch (Exception e) {

        }

        return mBInfo;
    }


    /**
     * Entry point for a settings JSON. It creates the singleton if needed, maps the JSON to
     * GeneralSettings, copies it in and persists it, then stores the raw Theme and SDKTexts
     * objects for getInstance to parse later. Any exception, including a missing Layout,
     * GraphicalSettings, Theme or SDKTexts key, is logged and stops the remaining steps; work
     * finished before the failure stays.
     */
    public static void setmInfoFromGeneralSettingsJson(JSONObject jsonObject, Context c) {
        try {
            // Must run before setGeneralSettingsToObject, which uses mBInfo without checking it
            // for null.
            if (mBInfo == null) {
                mBInfo = new MA_BInfo();
            }
            setGeneralSettingsToObject(GeneralSettings.getGeneralSettingsFromJson(jsonObject, c));
            saveSettingsSharedPreferences(c);

            // Runs after the save, so a JSON lacking Layout.GraphicalSettings.Theme still leaves
            // the settings persisted. If Theme exists but SDKTexts does not, only themejson is
            // written.
            MA_PreferenceData.setStringPref("themejson", c, jsonObject.getJSONObject("Layout").getJSONObject("GraphicalSettings").getJSONObject("Theme").toString());
            MA_PreferenceData.setStringPref("sdktextsjson", c, jsonObject.getJSONObject("Layout").getJSONObject("GraphicalSettings").getJSONObject("SDKTexts").toString());

        } catch (Exception e) {

            Logcat.e(TAG, e.toString());
        }
    }


    /**
     * Copies a parsed GeneralSettings onto the singleton, which callers must have created first.
     * Null sub-objects are skipped, so the fields they would fill keep their old values. A null
     * generalSettings changes nothing.
     */
    public static void setGeneralSettingsToObject(GeneralSettings generalSettings) {
        if (generalSettings != null) {

                mBInfo.setIdSFlow(generalSettings.getIdSFlow());
                mBInfo.setDetectedCountry(generalSettings.getDetectedCountry());
                mBInfo.setDetectedPlmn(generalSettings.getDetectedPlmn());



            if (generalSettings.getLayout() != null) {
                mBInfo.setLayoutId(generalSettings.getLayout().getId());
                if (generalSettings.getLayout().getFunctionalitySettings() != null) {

                    mBInfo.setCountry(generalSettings.getLayout().getFunctionalitySettings().getUserCountry());
                    mBInfo.setCountryCode(generalSettings.getLayout().getFunctionalitySettings().getUserCountryCode());

                    mBInfo.setStartupMode(generalSettings.getLayout().getFunctionalitySettings().getStartupMode());
                    mBInfo.setInitiatePhoneNumber(generalSettings.getLayout().getFunctionalitySettings().getCorrectedNumber());
                    mBInfo.setSupportedCountries(generalSettings.getLayout().getFunctionalitySettings().getSupportedCountries());
                    mBInfo.setShowPhoneHintSelector(generalSettings.getLayout().getFunctionalitySettings().getShowPhoneHintSelector());
                    // Uses the idSFlow set above from the same settings. "1" copies bChannels,
                    // redirectCG and cgParameters; "2" copies only bChannelsSmsFlow; any other id
                    // leaves all of them as they were.
                    if (mBInfo.getIdSFlow().equalsIgnoreCase("1")) {
                        mBInfo.setbChannels(generalSettings.getLayout().getFunctionalitySettings().getbChannels());
                        mBInfo.setRedirectCG(generalSettings.getLayout().getFunctionalitySettings().getRedirectCG());
                        mBInfo.setCgParameters(generalSettings.getLayout().getFunctionalitySettings().getCgParameters());
                    } else if (mBInfo.getIdSFlow().equalsIgnoreCase("2")) {

                        mBInfo.setbChannelsSmsFlow(generalSettings.getLayout().getFunctionalitySettings().getbChannelsSmsFlow());
                    }

                }

                if (generalSettings.getLayout().getGraphicalSettings() != null) {
                    mBInfo.setSdkTexts(generalSettings.getLayout().getGraphicalSettings().getSdkTexts());
                    mBInfo.setThemenew(generalSettings.getLayout().getGraphicalSettings().getTheme());
                    if (generalSettings.getLayout().getGraphicalSettings().getOtpTextInfo() != null) {
                        mBInfo.setHeaderInfo(generalSettings.getLayout().getGraphicalSettings().getOtpTextInfo().getHeaderInfo());
                        mBInfo.setFooterInfo(generalSettings.getLayout().getGraphicalSettings().getOtpTextInfo().getFooterInfo());
                        mBInfo.setMiddleInfo(generalSettings.getLayout().getGraphicalSettings().getOtpTextInfo().getMiddleInfo());
                        // The SMS text info is taken only in flow "2"; header, footer and middle
                        // info are copied in every flow.
                        if (mBInfo.getIdSFlow().equalsIgnoreCase("2")) {
                            mBInfo.setSMSTextInfo(generalSettings.getLayout().getGraphicalSettings().getOtpTextInfo().getShInfo());
                        }
                    }

                }
            }
         }
    }

    /**
     * Writes the singleton's general settings to preferences. Strings are written only when
     * non-empty, so an empty or null value never erases a stored one. Does nothing before the
     * singleton exists. On an exception it logs the error, and keys already written stay.
     */
    public static void saveSettingsSharedPreferences(Context context) {
        if (mBInfo != null) {
            try {

                Logcat.e(TAG, "saveSettingsSharedPreferences");

                if (mBInfo.getIdSFlow() != null && mBInfo.getIdSFlow().length() > 0) {
                    MA_PreferenceData.setStringPref("s_flow_id", context, mBInfo.getIdSFlow());
                }
                // userCountry can be written twice: first from detectedCountry, then from Country
                // when that is non-empty. Example: detected "X" and user country "Y" leave "Y",
                // while detected "X" with an empty user country leaves "X".
                if (mBInfo.getDetectedCountry() != null && mBInfo.getDetectedCountry().length() > 0) {
                    MA_PreferenceData.setStringPref("userCountry", context, mBInfo.getDetectedCountry());
                }
                if (mBInfo.getDetectedPlmn() != null && mBInfo.getDetectedPlmn().length() > 0) {
                    MA_PreferenceData.setStringPref("key_plmn", context, mBInfo.getDetectedPlmn());
                }
                    if (mBInfo.getLayoutId() != null && mBInfo.getLayoutId().length() > 0) {
                        MA_PreferenceData.setStringPref("layout_id", context, mBInfo.getLayoutId());
                    }
                    if (mBInfo.getCountry() != null && mBInfo.getCountry().length() > 0) {
                        MA_PreferenceData.setStringPref("userCountry", context, mBInfo.getCountry());
                    }
                    if (mBInfo.getCountryCode() != null && mBInfo.getCountryCode().length() > 0) {
                        MA_PreferenceData.setStringPref("CountryCode", context, mBInfo.getCountryCode());
                    }
                    if (mBInfo.getStartupMode() != null && mBInfo.getStartupMode().length() > 0) {
                        MA_PreferenceData.setStringPref("StartupMode", context, mBInfo.getStartupMode());
                    }
                    if (mBInfo.getInitiatePhoneNumber() != null && mBInfo.getInitiatePhoneNumber().length() > 0) {
                        MA_PreferenceData.setStringPref("initiateCorrectedNumber", context, mBInfo.getInitiatePhoneNumber());
                    }
                    if (mBInfo.getRedirectCG() != null) {
                        MA_PreferenceData.setBooleanPref("redirectCg", context, mBInfo.getRedirectCG());
                    }
                    if (mBInfo.getHeaderInfo() != null && mBInfo.getHeaderInfo().length() > 0) {
                        MA_PreferenceData.setStringPref("headerInfo", context, mBInfo.getHeaderInfo());
                    }

                    if (mBInfo.getMiddleInfo() != null && mBInfo.getMiddleInfo().length() > 0) {
                        MA_PreferenceData.setStringPref("middleInfo", context, mBInfo.getMiddleInfo());
                    }
                    if (mBInfo.getFooterInfo() != null && mBInfo.getFooterInfo().length() > 0) {
                        MA_PreferenceData.setStringPref("footerInfo", context, mBInfo.getFooterInfo());
                    }
                    // Refreshed only when the theme defines a limited link; otherwise the earlier
                    // stored value stays.
                    if (mBInfo.getThemenew() != null && mBInfo.getThemenew().getmLimitedLink() != null) {
                        MA_PreferenceData.setBooleanPref("isLimitedLink", context, mBInfo.getThemenew().getmLimitedLink().ismShow());
                    }
            } catch (Exception e) {
                Logcat.e(TAG, "saveSettingsSharedPreferences Exception: " + e.toString());
            }
        }
    }

    /**
     * Chooses one channel for the given flow, copies its fields onto the singleton and persists
     * them. Flow "1" acts only when charIdType is "1" and takes the first channel whose id equals
     * charIdBChannel, ignoring case. Flow "2" takes the first entry when needSearch is false, and
     * otherwise searches by id. With no singleton, an empty list or no match, nothing changes and
     * nothing is saved.
     */
    public static void setBChannelDetails(String charIdBChannel, String charIdType, Context context, String sFlowId, boolean needSearch, String mInsc, String[] mKeywords) {

        if (mBInfo != null) {

            if (sFlowId.equalsIgnoreCase("1")) {
                if (charIdType.equalsIgnoreCase("1")) {
                    ArrayList<BChannel> mBChannelsList = mBInfo.getbChannels();
                    if (mBChannelsList != null && mBChannelsList.size() > 0) {
                        for (int i = 0; i < mBChannelsList.size(); i++) {
                            // The first matching id wins and break stops the loop, so a later
                            // channel with a duplicate id is never chosen.
                            if (mBChannelsList.get(i).getId().equalsIgnoreCase(charIdBChannel)) {
                                mBInfo.setIdBChannel(mBChannelsList.get(i).getId());
                                mBInfo.setIdOp(mBChannelsList.get(i).getIdOp());
                                mBInfo.setOp(mBChannelsList.get(i).getOp());
                                mBInfo.setSmsComposerType(mBChannelsList.get(i).getSmsComposerType());
                                mBInfo.setPLMN(mBChannelsList.get(i).getPLMN());

                                mBInfo.setIdPProvider(mBChannelsList.get(i).getIdPProvider());
                                mBInfo.setSenderIdArrayList(mBChannelsList.get(i).getSenderIdArrayList());

                                mBInfo.setPincodeLength(mBChannelsList.get(i).getPinCodeLength());
                                mBInfo.setInsc(mBChannelsList.get(i).getInsc());
                                mBInfo.setOusc(mBChannelsList.get(i).getOusc());
                                mBInfo.setKeyWord(mBChannelsList.get(i).getKeyword());
                                mBInfo.setuKeywords(mBChannelsList.get(i).getuKeywords());
                                mBInfo.setbModes(mBChannelsList.get(i).getbModes());
                                mBInfo.setPrimaryBMode(mBChannelsList.get(i).getPrimaryBMode());
                                mBInfo.setSecondaryBMode(mBChannelsList.get(i).getSecondaryBMode());
                                mBInfo.setSecondaryBModeMsg(mBChannelsList.get(i).getSecondaryBModeMsg());
                                mBInfo.setShowSecondaryBModeMsg(mBChannelsList.get(i).isShowSecondaryBModeMsg());
                                mBInfo.setAutoPincodeDetection(mBChannelsList.get(i).isAutoPincodeDetection());
                                mBInfo.setAutoPincodeVerification(mBChannelsList.get(i).isAutoPincodeVerification());
                                mBInfo.setOpenVKeyword(mBChannelsList.get(i).isOpenVKeyword());
                                mBInfo.setWaitSMS(mBChannelsList.get(i).isWaitSMS());

                                mBInfo.setNumericPincode(mBChannelsList.get(i).isNumericPinCode());
                                mBInfo.setStringVcodeTheme(mBChannelsList.get(i).getmStringVcodeTheme());
                                mBInfo.setVcodeTheme(mBChannelsList.get(i).getmVcodeTheme());
                                // The vcode header, middle and footer texts come from the text
                                // info inside the channel's vcode theme. They are kept in memory
                                // only.
                                mBInfo.setVcodeHeaderInfo(mBChannelsList.get(i).getmVcodeTheme().getmVcodeTextInfo().getVcodeHeaderInfo());
                                mBInfo.setVcodeMiddleInfo(mBChannelsList.get(i).getmVcodeTheme().getmVcodeTextInfo().getVcodeMiddleInfo());
                                mBInfo.setVcodeFooterInfo(mBChannelsList.get(i).getmVcodeTheme().getmVcodeTextInfo().getVcodeFooterInfo());

                                mBInfo.setShowU(mBChannelsList.get(i).isShowU());
                                mBInfo.setShowMyAccountDetails(mBChannelsList.get(i).isShowMyAccountDetails());
                                mBInfo.setOneClickFlow(mBChannelsList.get(i).isOneClickFlow());
                                mBInfo.setConsentGateway(mBChannelsList.get(i).isConsentGateway());
                                mBInfo.setCG_TYPE(mBChannelsList.get(i).getCG_TYPE());
                                mBInfo.setRedirectionUrl(mBChannelsList.get(i).getRedirectionURL());

                                // mInsc must be non-null, since isEmpty is called on it. The
                                // caller's insc and keywords replace the channel's values when
                                // non-empty, and they are applied before saving so the stored keys
                                // reflect them.
                                if (!mInsc.isEmpty()) {
                                    mBInfo.setInsc(mInsc);
                                }

                                if (mKeywords != null && mKeywords.length > 0) {
                                    mBInfo.setKeyWord(mKeywords);
                                }

                                saveBChannelDetailsInSharedPref(context, sFlowId);
                                break;
                            }
                        }
                    }
                }
            } else if (sFlowId.equalsIgnoreCase("2")) {
                // Flow "2" copies fewer fields than flow "1": no pincode, B mode, auto-pincode,
                // vcode theme or consent settings. Those keep their earlier values.
                ArrayList<BChannelSmsFlow> mBChannelsList = mBInfo.getbChannelsSmsFlow();


                if (mBChannelsList != null && mBChannelsList.size() > 0) {
                    for (int i = 0; i < mBChannelsList.size(); i++) {

                        // Without a search, the loop ends on its first pass, so entry 0 is chosen
                        // whatever charIdBChannel holds. Example: list [a, b], needSearch false
                        // and charIdBChannel "b" still selects a.
                        if (!needSearch) {
                            mBInfo.setIdBChannel(mBChannelsList.get(i).getId());
                            mBInfo.setIdOp(mBChannelsList.get(i).getIdOp());
                            mBInfo.setOp(mBChannelsList.get(i).getOp());
                            mBInfo.setSmsComposerType(mBChannelsList.get(i).getSmsComposerType());
                            mBInfo.setPLMN(mBChannelsList.get(i).getPLMN());
                            mBInfo.setIdPProvider(mBChannelsList.get(i).getIdPProvider());
                            // In flow "2" the sender ids go into the String array, not
                            // senderIdArrayList.
                            mBInfo.setSenderIds(mBChannelsList.get(i).getSenderIds());
                            mBInfo.setInsc(mBChannelsList.get(i).getInsc());
                            mBInfo.setOusc(mBChannelsList.get(i).getOusc());
                            mBInfo.setKeyWord(mBChannelsList.get(i).getKeyword());
                            mBInfo.setuKeywords(mBChannelsList.get(i).getuKeywords());
                            mBInfo.setShowU(mBChannelsList.get(i).isShowU());
                            mBInfo.setShowMyAccountDetails(mBChannelsList.get(i).isShowMyAccountDetails());
                            // Fallback channels are copied for both the first-entry and the search
                            // case, but nothing in this class persists them.
                            mBInfo.setFallBackChannelsSmsFlow(mBChannelsList.get(i).getFallBackChannelsSmsFlow());
                            saveBChannelDetailsInSharedPref(context, sFlowId);
                            break;

                        } else {

                            if (mBChannelsList.get(i).getId().equalsIgnoreCase(charIdBChannel)) {
                                mBInfo.setIdBChannel(mBChannelsList.get(i).getId());
                                mBInfo.setIdOp(mBChannelsList.get(i).getIdOp());
                                mBInfo.setOp(mBChannelsList.get(i).getOp());
                                mBInfo.setSmsComposerType(mBChannelsList.get(i).getSmsComposerType());
                                mBInfo.setPLMN(mBChannelsList.get(i).getPLMN());
                                mBInfo.setIdPProvider(mBChannelsList.get(i).getIdPProvider());
                                mBInfo.setSenderIds(mBChannelsList.get(i).getSenderIds());

                                mBInfo.setInsc(mBChannelsList.get(i).getInsc());
                                mBInfo.setOusc(mBChannelsList.get(i).getOusc());
                                mBInfo.setKeyWord(mBChannelsList.get(i).getKeyword());
                                mBInfo.setuKeywords(mBChannelsList.get(i).getuKeywords());
                                mBInfo.setShowU(mBChannelsList.get(i).isShowU());
                                mBInfo.setShowMyAccountDetails(mBChannelsList.get(i).isShowMyAccountDetails());
                                mBInfo.setFallBackChannelsSmsFlow(mBChannelsList.get(i).getFallBackChannelsSmsFlow());
                                saveBChannelDetailsInSharedPref(context, sFlowId);
                                break;
                            }
                        }
                    }
                }

            }


        }

    }

    /**
     * Persists the channel fields just copied by setBChannelDetails. Strings and arrays are
     * written only when non-empty, so empty values keep the stored ones. sFlowId decides which
     * extra keys follow.
     */
    private static void saveBChannelDetailsInSharedPref(Context context, String sFlowId) {
        if (mBInfo != null) {
            try {

                Logcat.e(TAG, "saveBChannelDetailsInSharedPref");
                if (mBInfo.getIdBChannel() != null && mBInfo.getIdBChannel().length() > 0) {
                    MA_PreferenceData.setStringPref("idBChannel", context, mBInfo.getIdBChannel());
                }

                if (mBInfo.getIdOp() != null && mBInfo.getIdOp().length() > 0) {
                    MA_PreferenceData.setStringPref("idOp", context, mBInfo.getIdOp());
                }

                if (mBInfo.getOp() != null && mBInfo.getOp().length() > 0) {
                    MA_PreferenceData.setStringPref("op", context, mBInfo.getOp());
                }

                if (mBInfo.getPLMN() != null && mBInfo.getPLMN().length() > 0) {
                    MA_PreferenceData.setStringPref("key_plmn", context, mBInfo.getPLMN());
                }


                if (mBInfo.getIdPProvider() != null && mBInfo.getIdPProvider().length() > 0) {
                    MA_PreferenceData.setStringPref("idPProvider", context, mBInfo.getIdPProvider());
                }

                if (mBInfo.getInsc() != null && mBInfo.getInsc().length() > 0) {
                    MA_PreferenceData.setStringPref("insc", context, mBInfo.getInsc());
                }

                if (mBInfo.getOusc() != null && mBInfo.getOusc().length() > 0) {
                    MA_PreferenceData.setStringPref("ousc", context, mBInfo.getOusc());
                }

                if (mBInfo.getKeyWord() != null && mBInfo.getKeyWord().length > 0) {
                    MA_PreferenceData.setArrayPref("keywords", context, mBInfo.getKeyWord());
                }

                // Written unconditionally, so the static isShowU(Context) and
                // isShowMyAccountDetails(Context) always match the last saved channel.
                MA_PreferenceData.setBooleanPref("showU", context, mBInfo.isShowU());
                MA_PreferenceData.setBooleanPref("showMyAccountDetails", context, mBInfo.isShowMyAccountDetails());


                // Keys below are saved only for flow "1", but for the sender ids and composer type,
                // which a flow "2" selection saves in the else branch. Flow "2" leaves the others
                // as they were.
                if (sFlowId.equalsIgnoreCase("1")) {
                    // A zero or negative length is not stored, so the previous pinCodeLength
                    // stays.
                    if (mBInfo.getPincodeLength() > 0) {
                        MA_PreferenceData.setIntPref("pinCodeLength", context, mBInfo.getPincodeLength());
                    }

                    if(mBInfo.getPrimaryBMode()!=null&&mBInfo.getPrimaryBMode().length()>0){
                        MA_PreferenceData.setStringPref("primaryBMode", context, mBInfo.getPrimaryBMode());
                    }
                    if(mBInfo.getSecondaryBMode()!=null&&mBInfo.getSecondaryBMode().length()>0) {
                        MA_PreferenceData.setStringPref("secondaryBMode", context, mBInfo.getSecondaryBMode());
                    }
                    if(mBInfo.getSecondaryBModeMsg()!=null&&mBInfo.getSecondaryBModeMsg().length()>0){
                        MA_PreferenceData.setStringPref("secondaryBModeMsg", context, mBInfo.getSecondaryBModeMsg());
                    }
                    if (mBInfo.getRedirectionUrl() != null && mBInfo.getRedirectionUrl().length() > 0) {
                        MA_PreferenceData.setStringPref("redirectionUrl", context, mBInfo.getRedirectionUrl());
                    }
                    // These flags are written whatever their value, so a channel whose flags are
                    // false clears earlier true values.
                    MA_PreferenceData.setBooleanPref("showSecondaryBMode", context, mBInfo.isShowSecondaryBModeMsg());
                    MA_PreferenceData.setBooleanPref("autopincodedetection", context, mBInfo.isAutoPincodeDetection());
                    MA_PreferenceData.setBooleanPref("autopincodeverification", context, mBInfo.isAutoPincodeVerification());
                    MA_PreferenceData.setBooleanPref("openVKeyword", context, mBInfo.isOpenVKeyword());
                    MA_PreferenceData.setBooleanPref("waitSMS", context, mBInfo.isWaitSMS());
                    MA_PreferenceData.setBooleanPref("numericPincode", context, mBInfo.isNumericPincode());
                    MA_PreferenceData.setBooleanPref("oneClickFlow", context, mBInfo.isOneClickFlow());
                    MA_PreferenceData.setBooleanPref("consentGateway", context, mBInfo.isConsentGateway());
                    MA_PreferenceData.setIntPref("cgType", context, mBInfo.getCG_TYPE());

                    // In flow "1", senderIds is written only when non-empty. It still holds
                    // whatever getInstance loaded, because flow "1" channels fill
                    // senderIdArrayList instead.
                    if (mBInfo.getSenderIds() != null && mBInfo.getSenderIds().length > 0) {
                        MA_PreferenceData.setArrayPref("senderIds", context, mBInfo.getSenderIds());
                    }
                    if (mBInfo.getSenderIdArrayList() != null && mBInfo.getSenderIdArrayList().size() > 0) {
                        MA_PreferenceData.setSenderIdsArrayListPref("senderIdsArray", context, mBInfo.getSenderIdArrayList());
                    }

                    if (mBInfo.getStringVcodeTheme() != null && mBInfo.getStringVcodeTheme().length() > 0) {
                        MA_PreferenceData.setStringPref("vcodeThemejson", context, mBInfo.getStringVcodeTheme());
                    }

                    MA_PreferenceData.setIntPref("smsComposerTypeKey", context, mBInfo.getSmsComposerType());
                } else {
                    // Writes senderIds even when the channel has none, storing an empty array in
                    // place of null. This clears an earlier list, while flow "1" leaves a stored
                    // list alone when its array is empty.
                    MA_PreferenceData.setArrayPref("senderIds", context, mBInfo.getSenderIds() != null ? mBInfo.getSenderIds() : new String[0]);
                    MA_PreferenceData.setIntPref("smsComposerTypeKey", context, mBInfo.getSmsComposerType());
                }

            } catch (Exception e) {
                Logcat.e(TAG, "saveBChannelDetailsInSharedPref Exception: " + e.toString());
            }
        }
    }


}
