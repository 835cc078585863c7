package com.valrera.android.sdk.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;

public class RewardToast {

    /**
     * Tells the player that a video that doubles the reward is about to play.
     */
    public static void showRewardToast(boolean fullVideo) {
        SafeToast.show(XSBusi.context, fullVideo ? "即将播放全屏视频，奖励翻倍" : "即将播放激励视频，奖励翻倍",
                Toast.LENGTH_SHORT);
    }
}
