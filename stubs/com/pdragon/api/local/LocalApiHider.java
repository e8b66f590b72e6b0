/*
 * Stand-in for the API ad SDK (not the real SDK): it logs what it was asked to do.
 */
package com.pdragon.api.local;

import android.util.Log;

public class LocalApiHider {

    public static void hideLocalApi() {
        Log.d("LocalApiHider", "local API hidden");
    }
}
