package com.valrera.android.sdk.mediation;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdVideoHelper {

    /** The activity that the SDK's ads and screens show over; the game sets it. */
    public static WeakReference<Activity> mainActivity;

    /** The main activity, or null when it is unset, gone or finishing. */
    public static Activity getMainActivity() {
        Activity activity = mainActivity == null ? null : mainActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
