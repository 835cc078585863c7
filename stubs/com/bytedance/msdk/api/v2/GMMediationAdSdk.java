package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Stand-in for GroMore (an ad service, not rebuilt; see README): the SDK's entry. Its ads load once it is initialised with an app
 * id, for a named slot, while the device is online; they play at once, with no real creative.
 */
public class GMMediationAdSdk {

    private static Context context;
    private static GMAdConfig config;

    public static void initialize(Context appContext, GMAdConfig adConfig) {
        context = appContext;
        config = adConfig;
    }

    /** Whether an ad of the slot adUnitId can load now. */
    public static boolean canLoad(String adUnitId) {
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
