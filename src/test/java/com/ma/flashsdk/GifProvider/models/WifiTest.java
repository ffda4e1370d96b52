/*
 * Tests the Wifi model's static helpers against Robolectric's WifiManager and ConnectivityManager
 * shadows. Scan results are split by security into free and paid lists, each sorted strongest
 * first, and each signal is labelled through the returnlevel bands. The connected network's name
 * comes back bare when Wi-Fi is connected and empty when it is disconnected.
 */
package com.ma.flashsdk.GifProvider.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /**
     * Builds a scan result with a fixed frequency of 2437, so only the name, level and
     * capabilities vary between cases.
     */
    private static ScanResult scan(String ssid, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.frequency = 2437;
        result.capabilities = capabilities;
        return result;
    }

    /**
     * Joins each entry as "SSID strength;" so a whole list's content and order can be compared as
     * one string.
     */
    private static String describe(ArrayList<Wifi> list) {
        StringBuilder text = new StringBuilder();
        for (Wifi wifi : list) {
            text.append(wifi.getSSID()).append(' ').append(wifi.getStrength()).append(';');
        }
        return text.toString();
    }

    @Test
    public void scanSplitsIntoFreeAndPaidListsStrongestFirst() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("Cafe", -72, "[ESS]"),
                scan("Home", -66, "[WPA2-PSK-CCMP][ESS]"), scan("Office", -48, "[WPA-PSK-TKIP][ESS]")));

        ArrayList<Wifi> free = Wifi.getFreeWifiList(wifiManager);
        // Only the open network is free. -72 lies below -70, so it is Poor.
        assertEquals("Cafe -72 dBm > Poor;", describe(free));
        assertEquals("2437 MHz", free.get(0).getFrequency());
        // In the paid list -48 ranks above -66. -48 is above -50, so it is Excellent; -66 falls in
        // -61 to -70, so it is Fair.
        assertEquals("Office -48 dBm > Excellent;Home -66 dBm > Fair;", describe(Wifi.getPaidWifiList(wifiManager)));
    }

    @Test
    public void levelBandsMeetAtTheirEdges() {
        // Each band includes its upper edge: -50 and above is Excellent, -51 to -60 is Good, -61
        // to -70 is Fair, and below -70 is Poor.
        assertEquals("-50 dBm > Excellent", Wifi.returnlevel(-50));
        assertEquals("-51 dBm > Good", Wifi.returnlevel(-51));
        assertEquals("-60 dBm > Good", Wifi.returnlevel(-60));
        assertEquals("-61 dBm > Fair", Wifi.returnlevel(-61));
        assertEquals("-70 dBm > Fair", Wifi.returnlevel(-70));
        assertEquals("-71 dBm > Poor", Wifi.returnlevel(-71));
    }

    @Test
    public void anySecurityTokenMakesANetworkProtected() {
        // WEP, WPA with EAP, RSN and WPA2 with SAE must each mark a network as protected.
        for (String capabilities : new String[]{"[WEP]", "[WPA-EAP-CCMP]", "[RSN-PSK-CCMP]", "[WPA2-SAE]"}) {
            assertTrue(capabilities, Wifi.isSecurityProtected(scan("x", -40, capabilities)));
        }
        // ESS and WPS tokens alone do not mark it, and null capabilities count as open instead of
        // throwing.
        assertFalse(Wifi.isSecurityProtected(scan("x", -40, "[ESS][WPS]")));
        assertFalse(Wifi.isSecurityProtected(scan("x", -40, null)));
    }

    @Test
    public void connectedNetworkNameIsUnquoted() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With the Wi-Fi network info disconnected, the result is an empty string.
        assertEquals("", Wifi.getCurrentConnectedSSID(context));

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        // The name is set on the connection info once Wi-Fi reports connected. The helper must
        // return it as the bare name, without quotes.
        shadowOf(info).setSSID("Home");
        shadowOf(wifiManager).setConnectionInfo(info);
        assertEquals("Home", Wifi.getCurrentConnectedSSID(context));
    }
}
