package com.valrera.android.sdk.utils;

import android.text.TextUtils;

import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.database.DataCenter;

/**
 * What the game and the app read of the SDK's state: events, the deferred interstitial, and the
 * WeChat account bound by XSBusiSdk.wxBind.
 */
public class UnityNative {

    public static final String KEY_WX_NAME = "wx_user_name";
    public static final String KEY_WX_AVATAR = "wx_user_avatar";
    private static final String KEY_AD_MEET = "ad_meet";

    public static void OnEvent(String event) {
        XSSdk.onEvent(event, "{}");
    }

    /** An interstitial is owed: the next claim that may show one shows it. */
    public static void setAdMeet(boolean adMeet) {
        DataCenter.putInt(KEY_AD_MEET, adMeet ? 1 : 0);
    }

    public static boolean getAdMeet() {
        return DataCenter.getInt(KEY_AD_MEET, 0) == 1;
    }

    public static boolean hasRegister() {
        return !TextUtils.isEmpty(getUserWxName());
    }

    /** Forgets the bound WeChat account. */
    public static void onUnRegisterWx() {
        DataCenter.remove(KEY_WX_NAME);
        DataCenter.remove(KEY_WX_AVATAR);
    }

    public static String getUserWxName() {
        return DataCenter.getString(KEY_WX_NAME, null);
    }

    public static String getUserWxAvatar() {
        return DataCenter.getString(KEY_WX_AVATAR, null);
    }
}
