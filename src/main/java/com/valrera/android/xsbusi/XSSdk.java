package com.valrera.android.xsbusi;

import android.util.Log;

public class XSSdk {

    /**
     * Records an analytics event with its parameters as JSON, in the log.
     */
    public static void onEvent(String event, String json) {
        Log.i("XSSdk", event + " " + json);
    }
}
