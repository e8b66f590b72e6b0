/*
 * Stand-in for the device-ID service (not the real service): this device supports it, and an ID
 * of a type is the same for the device each time.
 */
package org.dranetix.device.id.support.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdentifierManager {

    public static class Holder {
        public static final IdentifierManager INSTANCE = new IdentifierManager();
    }

    public boolean isSupported(Context context) {
        return true;
    }

    public String getId(Context context, String type) {
        String device = Build.FINGERPRINT + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((type + device).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
