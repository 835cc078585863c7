package com.valrera.android.xsbusi.service;

import android.os.SystemClock;

/**
 * The time by the server's clock, so that daily counts don't follow the device's clock.
 */
public class TimeService extends BaseService<TimeService.ServerTime> {

    public static class ServerTime {
        public long data;
    }

    private long syncedAt;

    @Override
    protected String getRequestAction() {
        return "base/time";
    }

    @Override
    protected void onUpdateConfigSuccess() {
        syncedAt = SystemClock.elapsedRealtime();
    }

    /** Now, in milliseconds: by the server's clock once it is known, else by the device's. */
    public long getCurrentTime() {
        return config == null ? System.currentTimeMillis() : config.data + SystemClock.elapsedRealtime() - syncedAt;
    }
}
