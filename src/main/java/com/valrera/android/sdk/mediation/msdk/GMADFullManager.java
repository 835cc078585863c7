/*
 * Runs the interstitial's load-and-show flow with the full-video unit id; as its own instance it
 * keeps a preloaded ad apart from the interstitial's.
 */
package com.valrera.android.sdk.mediation.msdk;

import com.valrera.android.sdk.mediation.IAdVideoService;

/**
 * GroMore's full-screen video, shown like its interstitial.
 */
public class GMADFullManager extends GMADInterstitialManager implements IAdVideoService {

    private static final GMADFullManager instance = new GMADFullManager();

    public static GMADFullManager getInstance() {
        return instance;
    }

    @Override
    protected String getAdUnitId() {
        return GMAdID.getFullAdId();
    }
}
