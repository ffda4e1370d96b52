/*
 * Checks how MA_BInfo saves server settings to preferences and how setBChannelDetails picks and
 * stores a bChannel. settings() builds the JSON for flow 1 or flow 2 with texts, a theme, two
 * countries and a channel list for that flow; other test classes reuse it together with
 * resetInstance(). Most tests drop the singleton after saving, so the getters must rebuild it from
 * preferences, which proves the values were persisted.
 */
package com.mob.sdk.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MA_BInfoTest {

    /**
     * Flow 1 channels: B1 is minimal, while B2 has an operator name, a PLMN, pinCodeLength 4, a
     * keyword, two sender ids and a VCode header.
     */
    private static final String CHANNELS_1 = "[{'bChannelId':'B1','opId':'1','insc':'111','VCodeTheme':{'TextInfo':{}}},"
            + "{'bChannelId':'B2','opId':'2','opName':'Touch','plmn':'41503','insc':'222','pinCodeLength':4,"
            + "'keywords':['GO'],'senderIDs':['Touch','1090'],'VCodeTheme':{'TextInfo':{'headerInfo':'Enter code'}}}]";
    /**
     * Flow 2 channels: S1 has a sender id, SMSComposerType 2 and fallback channel F1; S2 has only
     * an id and an insc.
     */
    private static final String CHANNELS_2 = "[{'bChannelId':'S1','insc':'333','senderIDs':['S'],'SMSComposerType':2,"
            + "'fallBackChannels':[{'bChannelId':'F1','insc':'444','keywords':['K']}]},{'bChannelId':'S2','insc':'555'}]";

    private Context context;

    /** A server settings JSON for the flow, with texts, theme, two countries and two channels. */
    public static JSONObject settings(String flow) throws Exception {
        // Single quotes are turned into double quotes after concatenation, so no value here may
        // contain an apostrophe.
        return new JSONObject(("{'sFlowId':'" + flow + "','detectedCountry':'XX','detectedPLMN':'41501','Layout':{'layoutId':'7',"
                + "'GraphicalSettings':{'SDKTexts':{'ok':'Sure','verifyMsisdn':'Type your number','missingMSISDN':'Number needed',"
                + "'invalidMSISDN':'Number invalid','internetConnectionError':'Offline here'},'Theme':{'Font-Family':'serif.ttf'}},"
                + "'FunctionalitySettings':{'userCountry':'LB','userCountryCode':'961','startupMode':'2','redirectCG':true,"
                + "'supportedCountries':[{'fullName':'Lebanon','code':'961','flag':'android.resource://com.briverix.turizmo/drawable/ic_leo'},"
                + "{'fullName':'Jordan','code':'962'}],'bChannels':" + (flow.equals("1") ? CHANNELS_1 : CHANNELS_2) + "}}}")
                .replace('\'', '"'));
    }

    /** Drops the process-wide instance, so getInstance must rebuild it from the preferences. */
    public static void resetInstance() throws Exception {
        Field field = MA_BInfo.class.getDeclaredField("mBInfo");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs both before and after each test, so the singleton is cleared on entry and on exit.
     */
    @Before
    @After
    public void reset() throws Exception {
        resetInstance();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void flowOneSettingsAreSavedAndReadBack() throws Exception {
        MA_BInfo.setmInfoFromGeneralSettingsJson(settings("1"), context);
        resetInstance();
        MA_BInfo info = MA_BInfo.getInstance(context);

        // the layout's country is saved after the detected one and wins
        assertEquals("LB", info.getCountry());
        assertEquals("961", info.getCountryCode());
        assertEquals("2", info.getStartupMode());
        assertEquals("41501", info.getPLMN());
        assertEquals("serif.ttf", info.getThemenew().getmFontFamily());
        assertEquals("Sure", info.getSdkTexts().getmOK());
        // "UPGRADE NOW" is not among the saved SDKTexts, so it is the fallback used when that text
        // is missing.
        assertEquals("UPGRADE NOW", info.getSdkTexts().getUpgrade());
        // redirectCG true is saved under the key "redirectCg".
        assertTrue(MA_PreferenceData.getBooleanPref("redirectCg", context));
    }

    @Test
    public void flowOneChannelIsPickedByIdAndPersisted() throws Exception {
        MA_BInfo.setmInfoFromGeneralSettingsJson(settings("1"), context);
        // The lower-case "b2" still selects B2; an empty insc and null keywords leave the
        // channel's own values.
        MA_BInfo.setBChannelDetails("b2", "1", context, "1", true, "", null);
        resetInstance();
        MA_BInfo info = MA_BInfo.getInstance(context);

        assertEquals("B2", MA_PreferenceData.getStringPref("idBChannel", context));
        assertEquals("Touch", MA_PreferenceData.getStringPref("op", context));
        assertEquals(4, MA_PreferenceData.getIntPref("pinCodeLength", context));
        assertEquals("222", info.getInsc());
        // After the channel is set, the PLMN is B2's 41503 instead of the detected 41501.
        assertEquals("41503", info.getPLMN());
        assertArrayEquals(new String[]{"GO"}, info.getKeyWord());
        assertEquals(2, info.getSenderIdArrayList().size());
        assertEquals("1090", info.getSenderIdArrayList().get(1).getId());
        assertEquals("Enter code", info.getVcodeTheme().getmVcodeTextInfo().getVcodeHeaderInfo());
        assertTrue(info.isNumericPincode() && info.isOpenVKeyword());
    }

    @Test
    public void callerInscAndKeywordsWinAndOtherTypesOrIdsChangeNothing() throws Exception {
        MA_BInfo.setmInfoFromGeneralSettingsJson(settings("1"), context);
        // An insc and keywords passed by the caller replace B2's "222" and "GO".
        MA_BInfo.setBChannelDetails("B2", "1", context, "1", true, "999", new String[]{"YES"});
        assertEquals("999", MA_PreferenceData.getStringPref("insc", context));
        assertArrayEquals(new String[]{"YES"}, MA_PreferenceData.getArrayPref("keywords", context));

        // Neither a second argument other than "1" nor an id missing from the list changes the
        // chosen B2.
        MA_BInfo.setBChannelDetails("B1", "2", context, "1", true, "", null);
        MA_BInfo.setBChannelDetails("B9", "1", context, "1", true, "", null);
        assertEquals("B2", MA_PreferenceData.getStringPref("idBChannel", context));
    }

    @Test
    public void flowTwoTakesFirstChannelUnlessSearching() throws Exception {
        MA_BInfo.setmInfoFromGeneralSettingsJson(settings("2"), context);
        // In flow 2 with the last flag false, asking for S2 still stores the first channel, S1.
        MA_BInfo.setBChannelDetails("S2", "1", context, "2", false, "", null);
        MA_BInfo info = MA_BInfo.getInstance(context);
        assertEquals("S1", MA_PreferenceData.getStringPref("idBChannel", context));
        assertEquals("333", info.getInsc());
        // F1's insc 444 comes from S1's fallBackChannels.
        assertEquals("444", info.getFallBackChannelsSmsFlow().get(0).getInsc());
        assertArrayEquals(new String[]{"S"}, info.getSenderIds());
        assertEquals(2, info.getSmsComposerType());

        // With the flag true, "s2" selects S2; S2 has no senderIDs or composer type, so they read
        // as an empty array and 0.
        MA_BInfo.setBChannelDetails("s2", "1", context, "2", true, "", null);
        info = MA_BInfo.getInstance(context);
        assertEquals("S2", MA_PreferenceData.getStringPref("idBChannel", context));
        assertEquals("555", MA_PreferenceData.getStringPref("insc", context));
        assertEquals(0, info.getSenderIds().length);
        assertEquals(0, info.getSmsComposerType());
    }
}
