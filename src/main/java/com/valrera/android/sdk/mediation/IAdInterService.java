package com.valrera.android.sdk.mediation;

import android.app.Activity;

import com.valrera.android.xsbusi.XSAdSdk;

/** The interstitial slot of an ad platform; the callback may be null. */
public interface IAdInterService {
    void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback);
}
