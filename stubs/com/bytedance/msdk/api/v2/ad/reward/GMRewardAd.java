/*
 * showRewardAd ignores its Activity and opens nothing; reward verification and close follow show
 * in one message, where GroMore waits for playback and the user's close.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Stand-in for GroMore (an ad service, not rebuilt; see README): a reward video. A loaded video shows once, playing through at
 * once: shown, rewarded, closed.
 */
public class GMRewardAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        main.post(() -> {
            ready = GMMediationAdSdk.canLoad(adUnitId);
            if (ready) {
                callback.onRewardVideoAdLoad();
            } else {
                callback.onRewardVideoLoadFail(new AdError(20001, "no ad"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        boolean shown = ready;
        ready = false;
        main.post(() -> {
            if (!shown) {
                listener.onRewardedAdShowFail(new AdError(20002, "not loaded"));
                return;
            }
            listener.onRewardedAdShow();
            listener.onRewardVerify();
            listener.onRewardedAdClosed();
        });
    }
}
