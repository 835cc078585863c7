/*
 * Holds constants for the GM mediation SDK: the app key and splash slot id that MediationManger
 * reads directly, ad-type names, and private placement ids. Only the reward, second-reward,
 * interstitial and full-screen ids have getters. The placement getters return fixed values and do
 * not consult the channel maps.
 */
package com.valrera.android.sdk.mediation.msdk;

import java.util.HashMap;

// GroMore配置
public class GMAdID {

    /**
     * Has an empty body, so calling it does nothing beyond loading the class.
     */
    public static void init(){

    }

    //    appid
    public static final String ADKEY = "YOUR_GROMORE_APP_ID";

    //    开屏广告
    public static final String SPLASH = "102119177";

    //    广告类型
    public static final String REWARD_VIDEO = "reward_video";
    public static final String FULL_VIDEO = "full_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String BANNER_AD = "banner";
    public static final String NATIVE_AD = "native";

    /**
     * These ids are private and reach other classes only through the getters below.
     */
    private static final String REWARD_PLACEMENTID = "102120238";
    private static final String REWARD_PLACEMENTID2 = "102118982";
    private static final String INTERSTITIAL_PLACEMENTID = "102119367"; //插屏
    private static final String BANNER_PLACEMENTID = ""; //横幅
    private static final String NATIVE_PLACEMENTID = ""; //原生

    public static String getRewardAdId(){
        return REWARD_PLACEMENTID;
    }
    public static String getReward2AdId(){
        return REWARD_PLACEMENTID2;
    }
    public static String getInterAdId(){
        return INTERSTITIAL_PLACEMENTID;
    }

    private static final String FULL_PLACEMENTID = "102119556";//全屏视频
    public static String getFullAdId(){
        return FULL_PLACEMENTID;
    }


    /**
     *     全屏视频 渠道可在此处配
     */
    public static HashMap<String, String> hashMapFull = new HashMap<>();

    /**
     *     激励视频 渠道可在此处配
     */
    public static HashMap<String, String> hashMapReward = new HashMap<>();
}
