package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.XSSdk;

public class DeepService {

    /**
     * Reports the level the player reached, for the analysis of deep conversions.
     */
    public void onKeyLevel(int level) {
        XSSdk.onEvent("key_level", "{\"level\":" + level + "}");
    }
}
