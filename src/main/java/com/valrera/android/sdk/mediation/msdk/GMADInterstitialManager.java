/*
 * Loads and shows the mediation SDK's interstitial for one ad unit, keeping one ad per instance.
 * showAd shows that ad when it is ready; otherwise it calls loadRewardAd with show set, and that
 * load's callback calls showAd again, which now finds a ready ad. After each close, a silent
 * reload with no callback fills the slot for the next call. Subclasses change only the unit id,
 * through getAdUnitId.
 */
package com.valrera.android.sdk.mediation.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.valrera.android.sdk.mediation.IAdInterService;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * GroMore's interstitial. It loads an ad ahead and shows it, loading one first when none is
 * ready; the callback, which may be null, hears it shown and closed.
 */
public class GMADInterstitialManager implements IAdInterService {

    private static final GMADInterstitialManager instance = new GMADInterstitialManager();

    public static GMADInterstitialManager getInstance() {
        return instance;
    }

    /**
     * Replaced by every load; showAd reads this field, not the ad whose load just finished.
     */
    private GMInterstitialFullAd interstitialAd;

    protected String getAdUnitId() {
        return GMAdID.getInterAdId();
    }

    /**
     * Loads an ad; with show set, shows it to the callback once loaded.
     */
    public void loadRewardAd(Activity activity, XSAdSdk.VideoRewardCallback callback, boolean show) {
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, getAdUnitId());
        interstitialAd = ad;
        ad.loadAd(new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoad() {
                if (show) {
                    showAd(activity, callback);
                }
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                if (show && callback != null) {
                    callback.onAdError();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, XSAdSdk.VideoRewardCallback callback) {
        GMInterstitialFullAd ad = interstitialAd;
        // A missing or unready ad starts a new load with show set, and that load's callback comes
        // back here to show it.
        if (ad == null || !ad.isReady()) {
            loadRewardAd(activity, callback, true);
            return;
        }
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                if (callback != null) {
                    callback.onAdPlay();
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                if (callback != null) {
                    callback.onAdError();
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                if (callback != null) {
                    callback.onAdOver();
                }
                // Preloads the next ad with no callback and show off, so load failures stay silent
                // and the next showAd can show at once.
                loadRewardAd(activity, null, false);
            }
        });
        ad.showAd(activity);
    }
}
