package com.valrera.android.xsbusi;

import android.app.Activity;
import android.os.SystemClock;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.mediation.IAdVideoService;
import com.valrera.android.sdk.mediation.MediationManger;

/**
 * Shows the videos and interstitials of the active ad platform over the main activity.
 */
public class XSAdSdk {

    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        void onAdError();

        /** The cooldown between two videos still runs: nothing was shown. */
        void onAdCD();
    }

    /**
     * Time from the start of one video to the start of the next, unless AdData ignores it.
     */
    private static final long AD_CD = 30 * 1000;
    private static long cdEnd;

    /**
     * Shows a full-screen video when AdData's type is "full_video", else a reward video.
     */
    public static void showAd(AdData adData, VideoRewardCallback callback) {
        long now = SystemClock.elapsedRealtime();
        if (!adData.isCdIgnor() && now < cdEnd) {
            callback.onAdCD();
            return;
        }
        Activity activity = AdVideoHelper.getMainActivity();
        if (activity == null) {
            callback.onAdError();
            return;
        }
        cdEnd = now + AD_CD;
        IAdVideoService service = "full_video".equals(adData.getType())
                ? MediationManger.getFullInstance() : MediationManger.getReward1Instance();
        service.showAd(activity, callback);
    }

    /**
     * Shows an interstitial for the given scene; the callback may be null.
     */
    public static void showInterVideo(String scene, VideoRewardCallback callback) {
        Activity activity = AdVideoHelper.getMainActivity();
        if (activity != null) {
            XSSdk.onEvent("inter_video", "{\"scene\":\"" + scene + "\"}");
            MediationManger.getInterInstance().showAd(activity, callback);
        }
    }
}
