/*
 * Writes debug lines to the Android log under one tag, with a variant that logs only in debuggable
 * builds.
 */
package com.jh.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pdragon.common.UserApp;

public class LogUtil {
    private static final String TAG = "JH";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs only when the app is a debuggable build.
     */
    public static void LogDByDebug(String msg) {
        // Needs UserApp.onCreate to have run first, since curApp stays null until then.
        if ((UserApp.curApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            LogD(msg);
        }
    }
}
