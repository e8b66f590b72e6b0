/*
 * Stand-in for the API ad SDK (not the real SDK): it logs what it was asked to do.
 */
package com.pdragon.api.manager;

import android.content.Context;
import android.util.Log;

public class ApiManager {
    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.d("ApiManager", "init with " + context);
    }
}
