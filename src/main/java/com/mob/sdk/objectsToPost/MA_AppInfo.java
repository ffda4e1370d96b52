package com.mob.sdk.objectsToPost;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mob.sdk.objects.MA_BInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "appInfo": the host app: package, version code (the lookup server compares it for forced
 * updates), version name and the host app's additional parameters.
 */
public class MA_AppInfo {

    public static JSONObject getAppInfoObject(Context context) throws JSONException, PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject appInfo = new JSONObject();
        appInfo.put("packageName", context.getPackageName());
        appInfo.put("versionCode", packageInfo.versionCode);
        appInfo.put("versionName", packageInfo.versionName);
        appInfo.put("hostAppAdditionalParams", MA_BInfo.getHostAppAdditionalParams(context));
        return appInfo;
    }
}
