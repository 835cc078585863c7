package com.anythink.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Stand-in for TopOn (an ad service, not rebuilt; see README): the SDK's entry. Its ads load once it is initialised with an app
 * id and key, for a named placement, while the device is online; they play at once, with no real
 * creative.
 */
public class ATSDK {

    private static Context context;
    private static boolean registered;

    public static void init(Context appContext, String appId, String appKey) {
        context = appContext.getApplicationContext();
        registered = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    /** Whether an ad of placementId can load now. */
    public static boolean canLoad(String placementId) {
        if (!registered || TextUtils.isEmpty(placementId)) {
            return false;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
