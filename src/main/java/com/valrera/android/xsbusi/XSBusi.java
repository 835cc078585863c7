package com.valrera.android.xsbusi;

import android.app.Application;
import android.content.Context;

import com.valrera.android.sdk.mediation.MediationManger;

/**
 * The app's Application, named by the manifest: it keeps the app's context for the SDK and starts
 * the SDK, loading its configs from the server and initialising both ad platforms.
 */
public class XSBusi extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ServiceManager.init();
        MediationManger.initMediation(this);
    }
}
