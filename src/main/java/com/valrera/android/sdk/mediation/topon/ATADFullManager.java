/*
 * Runs the interstitial's load-and-show flow with the full-video placement; as its own instance it
 * keeps a preloaded ad apart from the interstitial's.
 */
package com.valrera.android.sdk.mediation.topon;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * TopOn's full-screen video, shown like its interstitial.
 */
public class ATADFullManager extends ATADInterstitialManager implements IAdVideoService {

    private static final ATADFullManager instance = new ATADFullManager();

    public static ATADFullManager getInstance() {
        return instance;
    }

    @Override
    protected String getPlacementId() {
        return ATAdID.getAdID(ATAdID.FULL_VIDEO);
    }
}
