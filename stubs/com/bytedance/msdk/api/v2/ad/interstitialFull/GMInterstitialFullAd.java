/*
 * showAd ignores its Activity and opens nothing; closed follows show in one message, whereas
 * GroMore reports the close only after the user shuts the ad.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Stand-in for GroMore (an ad service, not rebuilt; see README): an interstitial or full-screen video. A loaded ad shows once,
 * playing through at once: shown, closed.
 */
public class GMInterstitialFullAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        main.post(() -> {
            ready = GMMediationAdSdk.canLoad(adUnitId);
            if (ready) {
                callback.onInterstitialFullLoad();
            } else {
                callback.onInterstitialFullLoadFail(new AdError(20001, "no ad"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        boolean shown = ready;
        ready = false;
        main.post(() -> {
            if (!shown) {
                listener.onInterstitialFullShowFail(new AdError(20002, "not loaded"));
                return;
            }
            listener.onInterstitialFullShow();
            listener.onInterstitialFullClosed();
        });
    }
}
