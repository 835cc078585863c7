/*
 * Runs slot 1's reward flow with the second placement; its own instance keeps a separate preloaded
 * ad.
 */
package com.valrera.android.sdk.mediation.topon;

/**
 * TopOn's reward video of slot 2.
 */
public class ATADRewardManager2 extends ATADRewardManager {

    private static final ATADRewardManager2 instance = new ATADRewardManager2();

    public static ATADRewardManager2 getInstance() {
        return instance;
    }

    @Override
    protected String getPlacementId() {
        return ATAdID.getReward2AdId();
    }
}
