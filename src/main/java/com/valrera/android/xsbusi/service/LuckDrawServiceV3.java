package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;

public class LuckDrawServiceV3 {

    /**
     * The server warns of an account it distrusts: its red packets shrink to 0.01.
     */
    public boolean isWarning() {
        return ServiceManager.getService(InitConfigService.class).values().warning;
    }
}
