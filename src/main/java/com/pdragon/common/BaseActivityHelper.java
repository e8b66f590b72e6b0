package com.pdragon.common;

import android.content.Context;

public class BaseActivityHelper {
    /** The SharedPreferences file in which the online service leaves the online parameters. */
    public static final String ONLINE_CONFIG = "online_config";

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The online parameter's value, or "" when the online service left none.
     */
    public static String getOnlineConfigParams(String key) {
        return UserApp.curApp().getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
    }
}
