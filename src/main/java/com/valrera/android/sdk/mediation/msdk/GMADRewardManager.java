/*
 * Loads and shows the mediation SDK's reward video for one ad unit, with the same load-ahead flow
 * as the interstitial: showAd shows a ready ad or loads one with show set, that load's callback
 * calls showAd again, and each close starts a silent reload. The reporting differs: onAdOver fires
 * only when the SDK verified the reward before the close, and otherwise the close reports
 * onAdError.
 */
package com.valrera.android.sdk.mediation.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.valrera.android.sdk.mediation.IAdVideoService;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * GroMore's reward video of slot 1. It loads an ad ahead and shows it, loading one first when
 * none is ready; onAdOver means the video was watched to its reward.
 */
public class GMADRewardManager implements IAdVideoService {

    private static final GMADRewardManager instance = new GMADRewardManager();

    public static GMADRewardManager getInstance() {
        return instance;
    }

    private GMRewardAd rewardAd;

    protected String getAdUnitId() {
        return GMAdID.getRewardAdId();
    }

    /**
     * Loads an ad; with show set, shows it to the callback once loaded.
     */
    public void loadRewardAd(Activity activity, XSAdSdk.VideoRewardCallback callback, boolean show) {
        GMRewardAd ad = new GMRewardAd(activity, getAdUnitId());
        rewardAd = ad;
        ad.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                if (show) {
                    showAd(activity, callback);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Only a load asked to show has a callback to tell; the silent reload after a
                // close passes null with show off.
                if (show) {
                    callback.onAdError();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        GMRewardAd ad = rewardAd;
        if (ad == null || !ad.isReady()) {
            loadRewardAd(activity, callback, true);
            return;
        }
        ad.setRewardAdListener(new GMRewardedAdListener() {
            // Set by onRewardVerify; each show gets a fresh listener, so one play's reward never
            // carries over to the next.
            private boolean rewarded;

            @Override
            public void onRewardedAdShow() {
                callback.onAdPlay();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                callback.onAdError();
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onRewardedAdClosed() {
                // Example: a player who closes before the verify event gets onAdError, even though
                // onAdPlay already fired.
                if (rewarded) {
                    callback.onAdOver();
                } else {
                    callback.onAdError();
                }
                loadRewardAd(activity, null, false);
            }
        });
        ad.showRewardAd(activity);
    }
}
