package com.jh.ksnative;

import android.app.Application;
import android.content.Context;

/**
 * An app hook: the host calls it as the app starts and as an activity resumes.
 */
public abstract class ApiAppBase {

    public abstract void initApp(Application application);

    public abstract void onResume(Context activity);
}
