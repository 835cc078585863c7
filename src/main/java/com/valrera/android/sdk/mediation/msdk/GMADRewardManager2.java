/*
 * Runs slot 1's reward flow with the second unit id; its own instance keeps a separate preloaded
 * ad.
 */
package com.valrera.android.sdk.mediation.msdk;

/**
 * GroMore's reward video of slot 2.
 */
public class GMADRewardManager2 extends GMADRewardManager {

    private static final GMADRewardManager2 instance = new GMADRewardManager2();

    public static GMADRewardManager2 getInstance() {
        return instance;
    }

    @Override
    protected String getAdUnitId() {
        return GMAdID.getReward2AdId();
    }
}
