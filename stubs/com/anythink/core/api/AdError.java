package com.anythink.core.api;

/** Stand-in for TopOn (an ad service, not rebuilt; see README): why an ad did not load or show. */
public class AdError {
    public final String code;
    public final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
