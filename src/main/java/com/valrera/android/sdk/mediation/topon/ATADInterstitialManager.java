/*
 * Loads and shows the mediation SDK's interstitial for one placement, keeping one ad object per
 * instance. showAd shows a ready ad. When none is ready, it loads one with the caller's callback,
 * and the listener built for that load shows the ad as soon as it loads. Every show swaps in a
 * listener tied to the new callback. Each close starts a reload with a null callback, which loads
 * without showing and reports nothing.
 */
package com.valrera.android.sdk.mediation.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.valrera.android.sdk.mediation.IAdInterService;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * TopOn's interstitial. It loads an ad ahead and shows it, loading one first when none is ready;
 * the callback, which may be null, hears it shown and closed.
 */
public class ATADInterstitialManager implements IAdInterService {

    private static final ATADInterstitialManager instance = new ATADInterstitialManager();

    public static ATADInterstitialManager getInstance() {
        return instance;
    }

    private ATInterstitial interstitialAd;

    protected String getPlacementId() {
        return ATAdID.getAdID(ATAdID.INTERSTITIAL);
    }

    /**
     * Loads an ad; with a callback, shows it to the callback once loaded.
     */
    public void loadRewardAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        ATInterstitial ad = new ATInterstitial(activity, getPlacementId());
        interstitialAd = ad;
        // The listener is bound to this ad and callback: a non-null callback means show on load,
        // and a null one means preload only.
        ad.setAdListener(listener(ad, activity, callback));
        ad.load();
    }

    @Override
    public void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        ATInterstitial ad = interstitialAd;
        if (ad == null || !ad.isAdReady()) {
            loadRewardAd(activity, callback);
            return;
        }
        // Replaces the load-time listener, so this show's events go to this caller's callback and
        // not to the one the ad was loaded with.
        ad.setAdListener(listener(ad, activity, callback));
        ad.show(activity);
    }

    private ATInterstitialListener listener(ATInterstitial ad, Activity activity, XSAdSdk.VideoRewardCallback callback) {
        return new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (callback != null) {
                    ad.show(activity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (callback != null) {
                    callback.onAdError();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (callback != null) {
                    callback.onAdError();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (callback != null) {
                    callback.onAdOver();
                }
                // Reloads for the next call; the old ad object drops out of the field.
                loadRewardAd(activity, null);
            }
        };
    }
}
