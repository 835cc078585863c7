/*
 * Loads and shows the mediation SDK's reward video for one placement, with the interstitial's
 * flow: a ready ad is shown with a fresh listener, otherwise a load carrying the callback shows
 * the ad once loaded, and each close reloads with a null callback. The listener's rewarded flag
 * decides the close result: onAdOver after a reward event, and onAdError when the video closes
 * without one.
 */
package com.valrera.android.sdk.mediation.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.valrera.android.sdk.mediation.IAdVideoService;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * TopOn's reward video of slot 1. It loads an ad ahead and shows it, loading one first when none
 * is ready; onAdOver means the video was watched to its reward.
 */
public class ATADRewardManager implements IAdVideoService {

    private static final ATADRewardManager instance = new ATADRewardManager();

    public static ATADRewardManager getInstance() {
        return instance;
    }

    private ATRewardVideoAd rewardVideoAd;

    protected String getPlacementId() {
        return ATAdID.getAdID(ATAdID.REWARD_VIDEO);
    }

    /**
     * Loads an ad; with a callback, shows it to the callback once loaded.
     */
    public void loadRewardAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, getPlacementId());
        rewardVideoAd = ad;
        // With a null callback the load only preloads; the showAd that later shows this ad
        // replaces this listener with one that carries a callback.
        ad.setAdListener(listener(ad, activity, callback));
        ad.load();
    }

    @Override
    public void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        ATRewardVideoAd ad = rewardVideoAd;
        if (ad == null || !ad.isAdReady()) {
            loadRewardAd(activity, callback);
            return;
        }
        ad.setAdListener(listener(ad, activity, callback));
        ad.show(activity);
    }

    private ATRewardVideoListener listener(ATRewardVideoAd ad, Activity activity, XSAdSdk.VideoRewardCallback callback) {
        return new ATRewardVideoListener() {
            // Kept per listener, and a new listener is made for each load and each show, so a
            // reward counts only for the play it came from.
            private boolean rewarded;

            @Override
            public void onRewardedVideoAdLoaded() {
                if (callback != null) {
                    ad.show(activity);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (callback != null) {
                    callback.onAdError();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                callback.onAdPlay();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                callback.onAdError();
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Example: closing the video before onReward fires reports onAdError, though
                // onAdPlay was already sent.
                if (rewarded) {
                    callback.onAdOver();
                } else {
                    callback.onAdError();
                }
                loadRewardAd(activity, null);
            }
        };
    }
}
