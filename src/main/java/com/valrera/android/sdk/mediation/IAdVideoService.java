package com.valrera.android.sdk.mediation;

import android.app.Activity;

import com.valrera.android.xsbusi.XSAdSdk;

/** A video slot of an ad platform. */
public interface IAdVideoService {
    void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback);
}
