/*
 * Hands a red packet config result, success or error, to its receiver.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

public interface RedPacketConfigCallback {
    void onRedPacketConfigGet(RedPacketConfigResult result);
}
