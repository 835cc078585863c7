package com.valrera.android.sdk.utils;

import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.XSBusi;

public class ChannelTools {

    /** The channel this build is published under: the xs_channel setting. */
    public static String getChannel() {
        return XSBusi.context.getString(R.string.xs_channel);
    }
}
