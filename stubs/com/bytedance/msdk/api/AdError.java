package com.bytedance.msdk.api;

/** Stand-in for GroMore (an ad service, not rebuilt; see README): why an ad did not load or show. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
