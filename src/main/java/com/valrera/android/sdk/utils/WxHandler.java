package com.valrera.android.sdk.utils;

public class WxHandler {

    /**
     * Hears how binding a WeChat sign-in to the player's account ended.
     */
    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String msg);
    }
}
