/*
 * Reads the app's display name from its application label through the package manager.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;

public class UtilsHelper {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
