/*
 * Initialises the API SDK when the app starts and again on every resume. When the HideLocalApi
 * config flag is set, it hides the local API instead of initialising ApiManager.
 */
package com.jh.ksnative;

import android.app.Application;
import android.content.Context;

import com.jh.utils.LogUtil;
import com.pdragon.api.local.LocalApiHider;
import com.pdragon.api.manager.ApiManager;
import com.pdragon.common.ConfigUtil;

public class KsApiApp extends ApiAppBase{
	
	private static String TAG = "DBTApiApp";
	
	@Override
    public void initApp(Application application) {
        LogUtil.LogD(TAG + " initApp");
        initApiSdk(application.getBaseContext());
        
    }

    @Override
    public void onResume(Context activity) {
        LogUtil.LogD(TAG + " onResume");
        initApiSdk(activity);
    }
    /**
     * Runs on every resume, so ApiManager.init can be called many times with different contexts.
     * The flag falls back to false when it is unset.
     */
    private void initApiSdk(Context activity){
        if (ConfigUtil.getBoolean("HideLocalApi", false)) {
            LocalApiHider.hideLocalApi();
        } else {
            ApiManager.getInstance().init(activity);
        }

    }
	

}
