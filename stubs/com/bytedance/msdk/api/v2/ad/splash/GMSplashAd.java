/*
 * showAd adds a text panel, not a creative; onAdClicked, onAdSkip and onAdLoadTimeout never fire,
 * and loadAd ignores slot, whose size and timeout GroMore applies.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Stand-in for GroMore (an ad service, not rebuilt; see README): a splash ad. A shown splash fills its container with a plain
 * panel for SHOW_MS, then goes and reports its dismissal.
 */
public class GMSplashAd {

    public static final long SHOW_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean ready;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        main.post(() -> {
            ready = GMMediationAdSdk.canLoad(adUnitId);
            if (ready) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(new AdError(20001, "no ad"));
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            listener.onAdShowFail(new AdError(20002, "not loaded"));
            return;
        }
        ready = false;
        TextView splash = new TextView(container.getContext());
        splash.setText("开屏广告");
        splash.setGravity(Gravity.CENTER);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(0xFF1E6FD9);
        container.addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        main.postDelayed(() -> {
            container.removeView(splash);
            listener.onAdDismiss();
        }, SHOW_MS);
    }
}
