/*
 * Routes all ad work to one of two mediation SDKs: the GM (msdk) classes when the configured
 * mediation value is 1, and the AT (TopOn) classes for any other value. The choice is read once
 * from InitConfigService and cached in a static field that every method consults. initMediation
 * starts both SDKs whatever the choice is. showSplashAd adapts the GM splash callbacks onto the
 * caller's ATSplashAdListener, so callers handle a single listener type. adPreLoad and the
 * get*Instance accessors pick the matching reward, second-reward, full-screen and interstitial
 * managers behind shared interfaces.
 */
package com.valrera.android.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.valrera.android.sdk.mediation.msdk.GMADFullManager;
import com.valrera.android.sdk.mediation.msdk.GMADInterstitialManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager2;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.sdk.mediation.topon.ATADFullManager;
import com.valrera.android.sdk.mediation.topon.ATADInterstitialManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager2;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.InitConfigService;

public class MediationManger {

    private static final int MEDIATION_SUPPORT_TOPON = 0;//Topon广告平台
    private static final int MEDIATION_SUPPORT_MSDK = 1;//Msdk广告平台
    /**
     * Cached mediation choice, where -1 means not read yet. Only 0 and 1 are named here, and every
     * branch below compares against 1 only, so any other value behaves like TopOn.
     */
    private static int MEDIA_SUPPORT = -1;

    /**
     * Queries InitConfigService on the first call only, so a later change in the config is not
     * seen until the process restarts. If the service itself returns -1, the lookup repeats on
     * every call.
     */
    public static int getMediationSupport(){
        if (MEDIA_SUPPORT == -1){
            InitConfigService initConfigService = ServiceManager.getService(InitConfigService.class);
            MEDIA_SUPPORT = initConfigService.getMediation();
        }
        return MEDIA_SUPPORT;
    }

    /**
     * Both SDKs are initialized regardless of getMediationSupport. The GM SDK receives the
     * application context, while ATSDK.init receives the context exactly as passed.
     */
    public static void initMediation(Context context) {
        //msdk 与 topon 都会初始化
        GMMediationAdSdk.initialize(context.getApplicationContext(),
            new GMAdConfig.Builder()
            .setAppId(GMAdID.ADKEY)
            .setAppName(UtilsHelper.getAppName(context))
            .build());
        ATSDK.init(context,ATAdID.APPID,ATAdID.APP_SECRET);
    }

    /**
     * 开屏广告
     * @param activity
     * @param group
     * @param listener
     */
    public static void showSplashAd(Activity activity, ViewGroup group,ATSplashAdListener listener){
        // MSDK path: build the slot, attach the show-time listener, then load; a successful load
        // shows the ad straight into group. Every GM callback is forwarded with null ad info, so
        // the caller's listener must accept null arguments.
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){

            GMSplashAd gmSplashAd = new GMSplashAd(activity, GMAdID.SPLASH);
            GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                    .setImageAdSize(1080, 1920) //根据广告平台选择的尺寸，传入同比例尺寸
                    .setSplashPreLoad(true) //设置开屏广告是否使用预加载功能
                    .setMuted(false) //设置开屏视频广告不静音
                    .setTimeOut(5000) //广告超时时长
                    .setSplashButtonType(1) //设置全屏点睛开屏样式
                    .setDownloadType(1)
                    .build();

            gmSplashAd.setAdSplashListener(new GMSplashAdListener() {

                @Override
                public void onAdClicked() {
                    listener.onAdClick(null);
                }

                @Override
                public void onAdShow() {
                    listener.onAdShow(null);
                    UnityNative.OnEvent("GMSPLASH_SHOW");

                }

                @Override
                public void onAdShowFail(AdError adError) {
                    // A show failure is reported through the same onNoAdError call as a load
                    // failure, so the caller cannot tell the two apart.
                    listener.onNoAdError(null);
                }

                @Override
                public void onAdSkip() {
                    // A skip and a normal dismiss both reach the caller as onAdDismiss(null,
                    // null).
                    listener.onAdDismiss(null,null);
                }

                @Override
                public void onAdDismiss() {
                    listener.onAdDismiss(null,null);

                }
            });
            // Load start, load over and show are reported as named events through
            // UnityNative.OnEvent. The GM and AT paths use separate event names.
            UnityNative.OnEvent("GMSPLASH_LOAD_START");
            gmSplashAd.loadAd(gmAdSlotSplash, new GMSplashAdLoadCallback() {

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    listener.onNoAdError(null);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // Passes false, the same flag value the TopOn branch below requires before it
                    // shows an ad. The ad is then placed into group.
                    listener.onAdLoaded(false);
                    gmSplashAd.showAd(group);
                    UnityNative.OnEvent("GMSPLASH_LOAD_OVER");
                }

                @Override
                public void onAdLoadTimeout() {
                    listener.onAdLoadTimeout();
                }
            });


        }else {
            // TopOn path. The anonymous listener must call show on the very ATSplashAd it is being
            // passed to, and a local variable cannot be read inside its own initializer. The
            // listener therefore reads the ad from this wrapper, whose field is filled right after
            // construction.
            ATSplashWrapper splashWrapper = new ATSplashWrapper();
            ATSplashAd splashAd =  new ATSplashAd(activity, ATAdID.SPLASH_PLACEMENTID, new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean b) {
                    // Shows the ad only when the flag is false. When it is true, only the
                    // load-over event is sent, and the caller's onAdLoaded is not called at all.
                    if (!b){
                        listener.onAdLoaded(b);
                        //加载完成后在传入的控件中展示开屏广告
                        splashWrapper.splashAd.show(activity,group);
                    }
                    UnityNative.OnEvent("ATSPLASH_LOAD_OVER");

                }

                @Override
                public void onAdLoadTimeout() {
                    listener.onAdLoadTimeout();
                }

                @Override
                public void onNoAdError(com.anythink.core.api.AdError adError) {
                    listener.onNoAdError(adError);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    listener.onAdShow(atAdInfo);
                    UnityNative.OnEvent("ATSPLASH_SHOW");
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    listener.onAdClick(atAdInfo);

                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    // The splash extra info is dropped, so the caller always receives null as the
                    // second argument.
                    listener.onAdDismiss(atAdInfo,null);

                }
            });
            splashWrapper.splashAd = splashAd;
            // An ad that is already ready is shown at once without loading. Otherwise loadAd runs,
            // and onAdLoaded above shows the ad. The load-start event is sent after either call.
            if(splashWrapper.splashAd.isAdReady()){
                splashWrapper.splashAd.show(activity,group);
            }else {
                splashWrapper.splashAd.loadAd();

            }
            UnityNative.OnEvent("ATSPLASH_LOAD_START");
        }
    }


    /**
     * Mutable holder that lets the anonymous listener reach the ATSplashAd created alongside it.
     */
    private static class ATSplashWrapper {
        public ATSplashAd splashAd;
    }

    /**
     * 预加载广告
     * @param activity
     */
    public static void adPreLoad(Activity activity){
        // Starts a load on all four managers of the chosen SDK. The GM managers receive no
        // activity, while the AT managers receive the given activity; the meaning of the other
        // arguments belongs to the managers.
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            GMADRewardManager.getInstance().loadRewardAd(null,null,false);
            GMADFullManager.getInstance().loadRewardAd(null,null,false);
            GMADRewardManager2.getInstance().loadRewardAd(null,null,false);
            GMADInterstitialManager.getInstance().loadRewardAd(null,null,false);
        }else {
            ATADRewardManager.getInstance().loadRewardAd(activity,null);
            ATADFullManager.getInstance().loadRewardAd(activity,null);
            ATADRewardManager2.getInstance().loadRewardAd(activity,null);
            ATADInterstitialManager.getInstance().loadRewardAd(activity,null);
        }
    }

    /**
     * Each accessor returns the singleton of the chosen SDK behind a shared interface, so callers
     * never branch on the SDK themselves. This one returns the first reward manager.
     */
    public static IAdVideoService getReward1Instance(){
        IAdVideoService instance;
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            instance = GMADRewardManager.getInstance();
        }else {
            instance = ATADRewardManager.getInstance();
        }
        return instance;

    }

    /**
     * Second reward slot, served by GMADRewardManager2 or ATADRewardManager2.
     */
    public static IAdVideoService getReward2Instance(){
        IAdVideoService instance;
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            instance = GMADRewardManager2.getInstance();
        }else {
            instance = ATADRewardManager2.getInstance();
        }
        return instance;
    }

    /**
     * Interstitial slot, returned as IAdInterService rather than IAdVideoService.
     */
    public static IAdInterService getInterInstance(){
        IAdInterService instance;
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            instance = GMADInterstitialManager.getInstance();
        }else {
            instance = ATADInterstitialManager.getInstance();
        }
        return instance;
    }

    /**
     * Full-screen video slot; it shares the IAdVideoService interface with the reward slots.
     */
    public static IAdVideoService getFullInstance(){
        IAdVideoService instance;
        if (getMediationSupport() == MEDIATION_SUPPORT_MSDK){
            instance = GMADFullManager.getInstance();
        }else {
            instance = ATADFullManager.getInstance();
        }
        return instance;
    }
}
