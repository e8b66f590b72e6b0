package com.pdragon.common;

import android.app.Application;

/**
 * The app's Application. It keeps itself for the helpers that need the app's context.
 */
public class UserApp extends Application {
    private static UserApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static UserApp curApp() {
        return app;
    }
}
