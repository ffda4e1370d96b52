/*
 * Turns Android Wi-Fi scan results into display objects and splits them into open and secured
 * networks. getFreeWifiList and getPaidWifiList both read the WifiManager's scan results and sort
 * them strongest first with sortcomp. Each result is converted through getWifi, and the list keeps
 * only entries whose security flag is false or true respectively. getWifi formats the frequency
 * and the signal level and sets the flag with isSecurityProtected. getCurrentConnectedSSID
 * separately reads the name of the current Wi-Fi connection and returns "" when there is none.
 */
package com.ma.flashsdk.GifProvider.models;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Wifi {
    String SSID;
    String frequency;
    String strength;
    boolean isSecuurity;
    ScanResult scanResult;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public boolean isSecuurity() {
        return isSecuurity;
    }

    public void setSecuurity(boolean secuurity) {
        isSecuurity = secuurity;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * A scan at 2412 with level -55 gives "2412 MHz" and "-55 dBm > Good". An exception stops the
     * remaining setters, so a null scanResult yields a Wifi with null fields and the flag false.
     */
    public static Wifi getWifi(ScanResult scanResult) {
        Wifi wifi = new Wifi();
        try {
            wifi.setSSID(scanResult.SSID);
            wifi.setFrequency(scanResult.frequency + " MHz");
            wifi.setStrength(returnlevel(scanResult.level));
            wifi.setSecuurity(isSecurityProtected(scanResult));
            wifi.setScanResult(scanResult);
        } catch (Exception e) {
        }
        return wifi;
    }

    /**
     * Detection is by substring match on the capabilities text. For example,
     * "[WPA2-PSK-CCMP][ESS]" counts as secured, while a string containing only "[ESS]" counts as
     * open. A null capabilities string throws inside the try, and the method then returns false.
     */
    public static boolean isSecurityProtected(ScanResult scanResult) {
        try {
            return scanResult.capabilities.contains("WPA2")
                    || scanResult.capabilities.contains("WPA")
                    || scanResult.capabilities.contains("WEP")
                    || scanResult.capabilities.contains("EAP")
                    || scanResult.capabilities.contains("PSK");
        } catch (Exception e) {

        }
        return false;
    }

    /*
     * sort wifi networks by their signal strength
     * */
    public static Comparator<ScanResult> sortcomp = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // Descending by level, so a result at -45 dBm sorts before one at -70 dBm, and equal
            // levels compare as 0.
            return lhs.level > rhs.level ? -1 : lhs.level == rhs.level ? 0 : 1;
        }
    };

    public static ArrayList<Wifi> getFreeWifiList(WifiManager wifiManager) {
        ArrayList<Wifi> mlt = new ArrayList<>();
        List<ScanResult> mScanResult = wifiManager.getScanResults();
        // Sorts the list returned by getScanResults in place before filtering, so both result
        // lists come out strongest first.
        Collections.sort(mScanResult, sortcomp);
        for (int i = 0; i < mScanResult.size(); i++) {
            Wifi wifi = getWifi(mScanResult.get(i));
            if (!wifi.isSecuurity()) {
                mlt.add(wifi);
            }
        }
        return mlt;
    }

    public static ArrayList<Wifi> getPaidWifiList(WifiManager wifiManager) {
        ArrayList<Wifi> mlt = new ArrayList<>();
        List<ScanResult> mScanResult = wifiManager.getScanResults();
        Collections.sort(mScanResult, sortcomp);
        for (int i = 0; i < mScanResult.size(); i++) {
            Wifi wifi = getWifi(mScanResult.get(i));
            if (wifi.isSecuurity()) {
                mlt.add(wifi);
            }
        }
        return mlt;
    }

    /**
     * Bands by dBm: -50 and above is Excellent, -51 to -60 is Good, -61 to -70 is Fair, and
     * anything lower is Poor. For example, -65 returns "-65 dBm > Fair". The lower-bound test in
     * each else-if is already implied by the failed branch before it.
     */
    public static String returnlevel(int DBm) {

        if (DBm >= -50) {
            return DBm + " dBm > Excellent";

        } else if (DBm < -50 && DBm >= -60) {
            return DBm + " dBm > Good";

        } else if (DBm < -60 && DBm >= -70) {
            return DBm + " dBm > Fair";

        } else {
            return DBm + " dBm > Poor";
        }
    }
    /**
     * Returns "" when the Wi-Fi network reports not connected or when the connection info is null.
     */
    public  static String getCurrentConnectedSSID(Context mContext){
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            WifiManager cManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = cManager.getConnectionInfo();
            if (wifiInfo!=null){
                String wifiName = wifiInfo.getSSID();
                // Drops the first and last characters to strip the double quotes that
                // WifiInfo.getSSID puts around a UTF-8 name, so "\"Home\"" becomes Home.
                String final_wifiName=wifiName.substring(1, wifiName.length() - 1);
                Log.e("tag","ssid: "+final_wifiName);
                return final_wifiName;
            }else {
                return "";
            }
        }else {
            return "";
        }
    }
}
