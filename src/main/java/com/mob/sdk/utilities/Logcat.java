/*
 * Thin wrappers over android.util.Log that write at the matching level only while the static
 * ALLOW_LOG flag is true. The flag starts false, so nothing is logged until some code sets it at
 * runtime.
 */
package com.mob.sdk.utilities;

import android.util.Log;

public class Logcat {
    public static boolean ALLOW_LOG = false;

    public static void e(String TAG,String message){
        if(ALLOW_LOG)
            Log.e(TAG,message);
    }

    public static void d(String TAG,String message){
        if(ALLOW_LOG)
            Log.d(TAG,message);
    }

    public static void v(String TAG,String message){
        if(ALLOW_LOG)
            Log.v(TAG,message);
    }

    public static void i(String TAG,String message){
        if(ALLOW_LOG)
            Log.i(TAG,message);
    }

    public static void w(String TAG,String message){
        if(ALLOW_LOG)
            Log.w(TAG,message);
    }
    public static void wtf(String TAG,String message){
        if(ALLOW_LOG)
            Log.wtf(TAG,message);
    }
}
