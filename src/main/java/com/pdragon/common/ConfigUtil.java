/*
 * Reads boolean flags from the app's manifest meta-data and falls back to the caller's default.
 */
package com.pdragon.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own settings: the meta-data of its manifest.
 */
public class ConfigUtil {

    public static boolean getBoolean(String key, boolean defValue) {
        UserApp app = UserApp.curApp();
        try {
            Bundle settings = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none, and a missing key also yields
            // defValue.
            return settings == null ? defValue : settings.getBoolean(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also yields defValue.
            return defValue;
        }
    }
}
