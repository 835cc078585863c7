package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

/** Stand-in for GroMore (an ad service, not rebuilt; see README): how an interstitial or full-screen video load ended. */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoad();

    void onInterstitialFullLoadFail(AdError adError);
}
