/*
 * Holds one BChannel's settings and builds them from server JSON. getBChannels walks a JSON array
 * and passes each object to getBChannel. getBChannel reads each known key, applying a default when
 * the key is absent or null, and derives the primary and secondary mode values from the parsed
 * BMode list. Nested values come from SenderId.getSenderIds, BMode.getBModes,
 * MA_Utility.fromJSONArrayToListArray and VCodeTheme.getVcodeThemeFromJson. Parse errors are
 * logged and not thrown, so callers may receive a partly filled object or a shortened list.
 */
package com.mob.sdk.objects;

import com.mob.sdk.themeobjects.VCodeTheme;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BChannel
{
	private static final String TAG = "BChannel";
	/**
	 * Read from bChannelId; it becomes the empty string when that key is missing or null, as do
	 * the other plain string fields read in getBChannel.
	 */
	private String id;
	private String idOp;
	private String op;
	private String PLMN;
	private String idPProvider;
	/**
	 * Id of the first entry in bModes; set only when at least one mode is parsed, otherwise left
	 * null rather than empty.
	 */
	private String primaryBMode;
	/**
	 * Id of the second entry in bModes, set only when exactly two modes are parsed; with one mode,
	 * or with three or more, it stays null.
	 */
	private String secondaryBMode;
	/**
	 * Stays null when the JSON has no senderIDs value, unlike the string fields, which default to
	 * empty.
	 */
	private ArrayList<SenderId> senderIdArrayList;
	/**
	 * insc and ousc default to the empty string when their keys are absent.
	 */
	private String insc;
	private String ousc;
	/**
	 * Taken from the second mode, and like showSecondaryBModeMsg it is set only when exactly two
	 * modes are parsed.
	 */
	private String secondaryBModeMsg;
	/**
	 * uKeywords and keyword stay null when their JSON arrays are absent.
	 */
	private String[] uKeywords;
	private String[] keyword;

	/** Show msg for secondarybmode for one of the BChannel*/
	private boolean showSecondaryBModeMsg;
	/** AutoPincode detection flag */
	private boolean autoPincodeDetection;
	/** AutoPincode Verification flag */
	private boolean autoPincodeVerification;
	/** openVerification keyword flag */
	private boolean openVKeyword;
	/** waitSMS flag */
	private boolean waitSMS;

	private boolean oneClickFlow;

	/**
	 * The full parsed mode list, including any modes beyond the second; null when the JSON has no
	 * bModes.
	 */
	private ArrayList<BMode> bModes;

	private boolean ConsentGateway;

	/**
	 * Defaults to 1 when CGType is absent, independently of the consentGateway flag.
	 */
	private int CG_TYPE;

	/**
	 * The empty string when redirectionURL is absent.
	 */
	private String redirectionURL;

	/**
	 * Type of PIN code.
	 * {@code true} for a numeric verification code (the default when parsing),
	 * {@code false} otherwise.
	 */
	private boolean isNumericPinCode;

	/**
	 * Defaults to false when showU is absent.
	 */
	private boolean showU;
	/** Length of pincode */
	private int pinCodeLength;
	/** Variable to check if showMyAccountDetails is true */
	private boolean showMyAccountDetails;

	/**
	 * Set from the same VCodeTheme JSON object as mStringVcodeTheme; null when that key is absent.
	 */
	private VCodeTheme mVcodeTheme;

	/**
	 * Raw JSON text of the theme; stays the empty string when no VCodeTheme value is present.
	 */
	private String mStringVcodeTheme = "";

	/**
	 * The field starts at 0, but getBChannel sets 1 when SMSComposerType is missing, so a parsed
	 * object holds 0 only if the JSON sends 0.
	 */
	private int smsComposerType = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public int getSmsComposerType() {
		return smsComposerType;
	}

	public void setSmsComposerType(int smsComposerType) {
		this.smsComposerType = smsComposerType;
	}

	public String getPLMN() {
		return PLMN;
	}

	public void setPLMN(String PLMN) {
		this.PLMN = PLMN;
	}

	public String getIdPProvider() {
		return idPProvider;
	}

	public void setIdPProvider(String idPProvider) {
		this.idPProvider = idPProvider;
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

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<SenderId> getSenderIdArrayList() {
		return senderIdArrayList;
	}

	public void setSenderIdArrayList(ArrayList<SenderId> senderIdArrayList) {
		this.senderIdArrayList = senderIdArrayList;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getuKeywords() {
		return uKeywords;
	}

	public void setuKeywords(String[] uKeywords) {
		this.uKeywords = uKeywords;
	}

	public String[] getKeyword() {
		return keyword;
	}

	public void setKeyword(String[] keyword) {
		this.keyword = keyword;
	}

	public ArrayList<BMode> getbModes() {
		return bModes;
	}

	public void setbModes(ArrayList<BMode> bModes) {
		this.bModes = bModes;
	}

	public String getInsc() {
		return insc;
	}

	public void setInsc(String insc) {
		this.insc = insc;
	}

	public String getOusc() {
		return ousc;
	}

	public void setOusc(String ousc) {
		this.ousc = ousc;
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

	public boolean isOneClickFlow() {
		return oneClickFlow;
	}

	public void setOneClickFlow(boolean oneClickFlow) {
		this.oneClickFlow = oneClickFlow;
	}

	public boolean isConsentGateway() {
		return ConsentGateway;
	}

	public void setConsentGateway(boolean consentGateway) {
		ConsentGateway = consentGateway;
	}

	public int getCG_TYPE() {
		return CG_TYPE;
	}

	public void setCG_TYPE(int CG_TYPE) {
		this.CG_TYPE = CG_TYPE;
	}

	public String getRedirectionURL() {
		return redirectionURL;
	}

	public void setRedirectionURL(String redirectionURL) {
		this.redirectionURL = redirectionURL;
	}

	public int getPinCodeLength() {
		return pinCodeLength;
	}

	public void setPinCodeLength(int pinCodeLength) {
		this.pinCodeLength = pinCodeLength;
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

	public VCodeTheme getmVcodeTheme() {
		return mVcodeTheme;
	}

	public void setmVcodeTheme(VCodeTheme mVcodeTheme) {
		this.mVcodeTheme = mVcodeTheme;
	}

	public String getmStringVcodeTheme() {
		return mStringVcodeTheme;
	}

	public void setmStringVcodeTheme(String mStringVcodeTheme) {
		this.mStringVcodeTheme = mStringVcodeTheme;
	}

	public boolean isNumericPinCode() {
		return isNumericPinCode;
	}

	public void setNumericPinCode(boolean numericPinCode) {
		isNumericPinCode = numericPinCode;
	}

	/**
	 * 
	 * @param jsonBChannelArray This is JSONArray of BChannel Object
	 * @return ArrayList<BChannel> array of BChannel
	 */
	public static ArrayList<BChannel> getBChannels(JSONArray jsonBChannelArray){
		// On a null array the length call throws after the list already exists, so the caught
		// error yields an empty list.
		ArrayList<BChannel> bChannels = null;

		try
		{
			bChannels = new ArrayList<>();

			// Each element must be a JSON object; a non-object element throws from getJSONObject,
			// ends the loop, and returns the channels parsed before it.
			for (int i = 0; i < jsonBChannelArray.length(); i++)
			{
				// getBChannel catches its own errors, so a bad key gives a partly filled object
				// here instead of ending the loop.
				BChannel bChannel = getBChannel(jsonBChannelArray.getJSONObject(i));
				bChannels.add(bChannel);
			}
		}
		catch (Exception e)
		{
			Logcat.e(TAG, "getbChannels Error : "+e.toString());
		}

		return bChannels;
	}
	
	/**
	 * Fills a new BChannel key by key in a fixed order. If a value cannot be converted by
	 * getString, getInt or getBoolean, the remaining keys are skipped and keep their field
	 * defaults, and the object built so far is returned. A null argument makes the first has call
	 * throw, leaving every field at its Java or initializer default.
	 */
	public static BChannel getBChannel(JSONObject jsonBChannel){
		BChannel bChannel = null;
		
		try
		{
			bChannel = new BChannel();

			// Each key is read only when it is present and not JSON null; an explicit null is
			// treated the same as a missing key and gets the default.
			if(jsonBChannel.has("bChannelId") && !jsonBChannel.isNull("bChannelId")) {
				bChannel.setId(jsonBChannel.getString("bChannelId"));
			} else {
				bChannel.setId("");
			}
			
			if(jsonBChannel.has("opId") && !jsonBChannel.isNull("opId")) {
				bChannel.setIdOp(jsonBChannel.getString("opId"));
			} else {
				bChannel.setIdOp( "");
			}
			
			if(jsonBChannel.has("opName") && !jsonBChannel.isNull("opName")) {
				bChannel.setOp(jsonBChannel.getString("opName"));
			} else {
				bChannel.setOp( "");
			}

			// A missing SMSComposerType becomes 1, not the field's initial 0.
			if(jsonBChannel.has("SMSComposerType") && !jsonBChannel.isNull("SMSComposerType")) {
				bChannel.setSmsComposerType(jsonBChannel.getInt("SMSComposerType"));
			} else {
				bChannel.setSmsComposerType(1);
			}
			
			if(jsonBChannel.has("plmn") && !jsonBChannel.isNull("plmn")) {
				bChannel.setPLMN(jsonBChannel.getString("plmn"));
			} else {
				bChannel.setPLMN("");
			}
			
			if(jsonBChannel.has("providerId") && !jsonBChannel.isNull("providerId")) {
				bChannel.setIdPProvider(jsonBChannel.getString("providerId"));
			} else {
				bChannel.setIdPProvider( "");
			}

			// A missing pinCodeLength becomes 5.
			if(jsonBChannel.has("pinCodeLength") && !jsonBChannel.isNull("pinCodeLength")) {
				bChannel.setPinCodeLength(jsonBChannel.getInt("pinCodeLength"));
			} else {
				bChannel.setPinCodeLength(5);
			}
			
			// No else branch: absent senderIDs, uKeywords, keywords, bModes and VCodeTheme leave
			// their fields null.
			if(jsonBChannel.has("senderIDs") && !jsonBChannel.isNull("senderIDs")) {
				bChannel.setSenderIdArrayList(SenderId.getSenderIds(jsonBChannel.getJSONArray("senderIDs")));
			}

			if(jsonBChannel.has("insc") && !jsonBChannel.isNull("insc")) {
				bChannel.setInsc(jsonBChannel.getString("insc"));
			} else {
				bChannel.setInsc( "");
			}

			if(jsonBChannel.has("ousc") && !jsonBChannel.isNull("ousc")) {
				bChannel.setOusc(jsonBChannel.getString("ousc"));
			} else {
				bChannel.setOusc( "");
			}
			
			if(jsonBChannel.has("uKeywords") && !jsonBChannel.isNull("uKeywords")) {
				bChannel.setuKeywords(MA_Utility.fromJSONArrayToListArray(jsonBChannel.getJSONArray("uKeywords")));
			}
			
			if(jsonBChannel.has("keywords") && !jsonBChannel.isNull("keywords")) {
				bChannel.setKeyword(MA_Utility.fromJSONArrayToListArray(jsonBChannel.getJSONArray("keywords")));
			}
			
			if(jsonBChannel.has("bModes") && !jsonBChannel.isNull("bModes")) {
				ArrayList<BMode> bModes = BMode.getBModes(jsonBChannel.getJSONArray("bModes"));
				bChannel.setbModes(bModes);
				
				// Exactly two modes fill the primary and secondary values from indexes 0 and 1;
				// any other non-zero count sets only the primary. Example: modes [A, B] give
				// primary A and secondary B, while [A] or [A, B, C] give primary A and a null
				// secondary. The null test guards against a null list.
				if(bChannel.getbModes()!=null && bChannel.getbModes().size()==2) {
					bChannel.setPrimaryBMode(bChannel.getbModes().get(0).getIdBMode());
					bChannel.setSecondaryBMode(bChannel.getbModes().get(1).getIdBMode());
					bChannel.setSecondaryBModeMsg(bChannel.getbModes().get(1).getMsgBMode());
					bChannel.setShowSecondaryBModeMsg(bChannel.getbModes().get(1).isShowMsgBMode());
				} else if(bChannel.getbModes()!=null && bChannel.getbModes().size() > 0){
					bChannel.setPrimaryBMode(bChannel.getbModes().get(0).getIdBMode());
				}
			}
			
			if(jsonBChannel.has("autoPinCodeDetection") && !jsonBChannel.isNull("autoPinCodeDetection")) {
				bChannel.setAutoPincodeDetection(jsonBChannel.getBoolean("autoPinCodeDetection"));
			} else {
				bChannel.setAutoPincodeDetection(false);
			}
			
			if(jsonBChannel.has("autoPinCodeVerification") && !jsonBChannel.isNull("autoPinCodeVerification")) {
				bChannel.setAutoPincodeVerification(jsonBChannel.getBoolean("autoPinCodeVerification"));
			} else {
				bChannel.setAutoPincodeVerification( false);
			}
			
			if(jsonBChannel.has("openVKeyword") && !jsonBChannel.isNull("openVKeyword")) {
				bChannel.setOpenVKeyword(jsonBChannel.getBoolean("openVKeyword"));
			} else {
				// openVKeyword and isNumericPincode are the two flags that default to true when
				// absent; the other boolean flags here default to false.
				bChannel.setOpenVKeyword( true);
			}
			
			if(jsonBChannel.has("waitSMS") && !jsonBChannel.isNull("waitSMS")) {
				bChannel.setWaitSMS(jsonBChannel.getBoolean("waitSMS"));
			} else {
				bChannel.setWaitSMS(false);
			}

			if(jsonBChannel.has("oneClickFlow") && !jsonBChannel.isNull("oneClickFlow")) {
				bChannel.setOneClickFlow(jsonBChannel.getBoolean("oneClickFlow"));
			} else {
				bChannel.setOneClickFlow(false);
			}
			
			if(jsonBChannel.has("showU") && !jsonBChannel.isNull("showU")) {
				bChannel.setShowU(jsonBChannel.getBoolean("showU"));
			} else {
				bChannel.setShowU(false);
			}
			
			if(jsonBChannel.has("showMyAccountDetails") && !jsonBChannel.isNull("showMyAccountDetails")) {
				bChannel.setShowMyAccountDetails(jsonBChannel.getBoolean("showMyAccountDetails"));
			} else {
				bChannel.setShowMyAccountDetails(false);
			}

			// consentGateway defaults to false when absent; CGType below is read on its own, not
			// gated by this flag.
			if(jsonBChannel.has("consentGateway") && !jsonBChannel.isNull("consentGateway")) {
				bChannel.setConsentGateway(jsonBChannel.getBoolean("consentGateway"));
			} else {
				//default value for ConsentGateway will be false and CG_TYPE wil be 1
				bChannel.setConsentGateway(false);
			}

			// CG_TYPE ends up as the sent value or 1 whatever consentGateway holds, so callers
			// that need both must check the flag themselves.
			if(jsonBChannel.has("CGType") && !jsonBChannel.isNull("CGType")) {
				bChannel.setCG_TYPE(jsonBChannel.getInt("CGType"));
			} else {
				bChannel.setCG_TYPE(1);
			}

			if(jsonBChannel.has("redirectionURL") && !jsonBChannel.isNull("redirectionURL")) {
				bChannel.setRedirectionURL(jsonBChannel.getString("redirectionURL"));
			} else {
				bChannel.setRedirectionURL("");
			}

			// The theme object is fetched twice from the same key, once parsed and once kept as
			// JSON text, so both fields describe one theme.
			if(jsonBChannel.has("VCodeTheme") && !jsonBChannel.isNull("VCodeTheme")) {
				bChannel.setmVcodeTheme(VCodeTheme.getVcodeThemeFromJson(jsonBChannel.getJSONObject("VCodeTheme")));
				bChannel.setmStringVcodeTheme(jsonBChannel.getJSONObject("VCodeTheme").toString());
			}

			// The key is spelled isNumericPincode; when it is absent the PIN code is treated as
			// numeric.
			if(jsonBChannel.has("isNumericPincode") && !jsonBChannel.isNull("isNumericPincode")) {
				bChannel.setNumericPinCode(jsonBChannel.getBoolean("isNumericPincode"));
			} else {
				bChannel.setNumericPinCode(true);
			}

		}
		catch (Exception e) {
			Logcat.e(TAG, "getBChannel Error : "+e.toString());
		}
		
		return bChannel;
	}
}
