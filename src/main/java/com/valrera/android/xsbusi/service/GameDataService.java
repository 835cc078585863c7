package com.valrera.android.xsbusi.service;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's account on the server: the balance, and the WeChat account bound to it.
 */
public class GameDataService extends BaseService<GameDataService.Account> {

    public static class Account {
        public Values data;
    }

    public static class Values {
        public String balance;
        public String nickname;
        public String avatar;
    }

    private String balance = "0";

    /** The account is read afresh on every update. */
    @Override
    protected boolean isExpired() {
        return true;
    }

    @Override
    protected String getRequestAction() {
        return "xigua/user/info";
    }

    @Override
    protected void onUpdateConfigSuccess() {
        balance = config.data.balance;
    }

    public String getBalance() {
        return balance;
    }

    public float getAmount() {
        return Utils.getFloatValue(balance);
    }

    /**
     * A red packet of amount from source was claimed, leaving balance on the account.
     */
    public void onReward(int source, String amount, String balance) {
        this.balance = balance;
        XSSdk.onEvent("reward", "{\"source\":" + source + ",\"amount\":\"" + amount + "\"}");
    }

    /**
     * Binds the WeChat account that signed in with code, and keeps its name and avatar.
     */
    public void wxBind(String code, WxHandler.WXLoginResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        postRequest("xigua/user/wxBind", params, new RequestHandler<Account>() {
            @Override
            public void onPostRequestSuccess(String url, Account data, String msg) {
                DataCenter.putString(UnityNative.KEY_WX_NAME, data.data.nickname);
                DataCenter.putString(UnityNative.KEY_WX_AVATAR, data.data.avatar);
                callback.onWxBindSuccess();
            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String msg) {
                callback.onWxBindError(msg);
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String msg) {
                callback.onWxBindError(msg);
            }
        });
    }
}
