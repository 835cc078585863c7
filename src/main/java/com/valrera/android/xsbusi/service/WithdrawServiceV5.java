package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.List;

/**
 * The withdraw tiers from the server.
 */
public class WithdrawServiceV5 extends BaseService<WithdrawServiceV5.WithdrawConfig> {

    public static class WithdrawConfig {
        public List<WithdrawItemV3> data;
    }

    /**
     * Set when the balance changes: the tiers are fetched again before they are next shown.
     */
    public static boolean isExpired = true;

    @Override
    protected boolean isExpired() {
        return isExpired || config == null;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        isExpired = false;
    }

    @Override
    protected String getRequestAction() {
        return "xigua/withdraw/config";
    }

    /** Fetches the tiers again. */
    public void getWithdrawConfig() {
        isExpired = true;
        updateConfig(null);
    }

    public List<WithdrawItemV3> getItems() {
        return config.data;
    }
}
