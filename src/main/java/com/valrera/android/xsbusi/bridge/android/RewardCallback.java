/*
 * Hands the outcome of a red packet claim to its receiver.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public interface RewardCallback {
    void onRedPacketReward(RedPacketRewardResult result);
}
