/*
 * Checks that KsApiApp hands the API SDK the application's base context at app start and the
 * activity at resume, and that the HideLocalApi meta-data hides the local API instead of starting
 * it.
 */
package com.jh.ksnative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsApiAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartAndResumeInitTheApiSdkWithTheirContexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsApiApp apiApp = new KsApiApp();
        apiApp.initApp(app);
        apiApp.onResume(activity);
        // Read back from the Robolectric log under each tag: the base context, not the Application
        // itself, comes first.
        assertEquals(List.of("init with " + app.getBaseContext(), "init with " + activity), Recorder.logged("ApiManager"));
        assertEquals(List.of(), Recorder.logged("LocalApiHider"));
    }

    @Test
    public void hideLocalApiSettingHidesTheLocalApiInstead() {
        // Robolectric's package info holds the app's manifest meta-data, so this sets HideLocalApi
        // where the app reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("HideLocalApi", true);
        new KsApiApp().initApp(app);
        assertEquals(List.of("local API hidden"), Recorder.logged("LocalApiHider"));
        assertEquals(List.of(), Recorder.logged("ApiManager"));
    }
}
