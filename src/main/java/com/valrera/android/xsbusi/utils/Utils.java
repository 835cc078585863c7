package com.valrera.android.xsbusi.utils;

import android.content.Context;

public class Utils {

    /** The number in value, or 0 when it holds none. */
    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The whole number in value, or 0 when it holds none. */
    public static int getIntValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Rounds to two decimals, as money is shown. */
    public static float formatFloatValue(float value) {
        return Math.round(value * 100) / 100f;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
