/*
 * Holds TopOn configuration: the app id, app secret and splash placement that MediationManger
 * passes to ATSDK, plus default placement ids for each ad type. getAdID maps an ad-type name to a
 * placement id and lets a per-channel entry in the matching static map override the default. The
 * channel key comes from ChannelTools.getChannel(). The simple getters return the defaults
 * directly and skip the maps, so getAdID is the only lookup where channel overrides apply.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.utils.ChannelTools;

import java.util.HashMap;

// TopOn广告配置
public class ATAdID {

    /**
     * Has an empty body, so calling it does nothing beyond loading the class.
     */
    public static void init(){

    }

    //    appid
    public static final String APPID = "YOUR_TOPON_APP_ID";
    //    secret
    public static final String APP_SECRET = "YOUR_TOPON_APP_KEY";

    //    开屏广告
    public static final String SPLASH_PLACEMENTID = "b63007f6baeb84";

    //    广告类型
    public static final String REWARD_VIDEO = "reward_video";
    public static final String FULL_VIDEO = "full_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String BANNER_AD = "banner";
    public static final String NATIVE_AD = "native";

    private static final String REWARD_PLACEMENTID = "b63007f68cd5a8";
    private static final String REWARD_PLACEMENTID2 = "b63007f693fca9";
    private static final String INTERSTITIAL_PLACEMENTID = "b63007f6a85800"; //插屏
    private static final String BANNER_PLACEMENTID = "b6221b271eda6d"; //横幅
    private static final String NATIVE_PLACEMENTID = "b6221b270ef682"; //原生

    public static String getRewardAdId(){
        return REWARD_PLACEMENTID;
    }
    public static String getReward2AdId(){
        return REWARD_PLACEMENTID2;
    }
    public static String getInterAdId(){
        return INTERSTITIAL_PLACEMENTID;
    }

    /**
     * The full-screen default has no getter of its own; it is returned only by getAdID(FULL_VIDEO)
     * when no channel override exists.
     */
    private static final String FULL_PLACEMENTID = "b63007f69d9d28";




    /**
     *     全屏视频 渠道可在此处配
     */
    public static HashMap<String, String> hashMapFull = new HashMap<>();

    /**
     *     激励视频 渠道可在此处配
     */
    public static HashMap<String, String> hashMapReward = new HashMap<>();

    /**
     *     插屏、原生、横幅 渠道可在此处配
     */
    public static HashMap<String, String> hashMapInter = new HashMap<>();
    public static HashMap<String, String> hashMapNative = new HashMap<>();
    public static HashMap<String, String> hashMapBanner = new HashMap<>();
    /**
     * Checks adType against the five type names, then looks up the current channel in that type's
     * map. Example: with hashMapReward holding "c1" mapped to "x" and channel "c1",
     * getAdID("reward_video") returns "x". For any other channel, or for a key mapped to null, it
     * returns REWARD_PLACEMENTID. An unrecognized type returns null, and a null adType throws
     * NullPointerException because equals is called on it.
     */
    public static String getAdID(String adType){
        String channel = ChannelTools.getChannel();
        if (adType.equals(ATAdID.FULL_VIDEO)){
            if (hashMapFull.get(channel) == null){
                return ATAdID.FULL_PLACEMENTID;
            }else {
                return hashMapFull.get(channel);
            }

        }else if (adType.equals(ATAdID.REWARD_VIDEO)){
            if (hashMapReward.get(channel) == null){
                return ATAdID.REWARD_PLACEMENTID;
            }else {
                return hashMapReward.get(channel);
            }
        }else if (adType.equals(ATAdID.INTERSTITIAL)){
            if (hashMapInter.get(channel) == null){
                return ATAdID.INTERSTITIAL_PLACEMENTID;
            }else {
                return hashMapInter.get(channel);
            }
        }else if (adType.equals(ATAdID.NATIVE_AD)){
            if (hashMapNative.get(channel) == null){
                return ATAdID.NATIVE_PLACEMENTID;
            }else {
                return hashMapNative.get(channel);
            }
        }else if (adType.equals(ATAdID.BANNER_AD)){
            if (hashMapBanner.get(channel) == null){
                return ATAdID.BANNER_PLACEMENTID;
            }else {
                return hashMapBanner.get(channel);
            }
        }else {
            return null;
        }
    }
}
