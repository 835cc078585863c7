package com.valrera.android.xsbusi.module;

import java.util.UUID;

/**
 * A red packet offered to the player, kept until it is claimed by its configId.
 */
public class RedPacketRewardConfig {
    public String configId = UUID.randomUUID().toString();
    public int realSource;
    public int source;
    public float value;
    public int type;
    public boolean antiMode;
    public boolean hasExtraRewardv2;
    public boolean isFullVideo;
    public boolean isMoveDown;
    public int times;
    public int index;
    public int redUIType;
    public int nextLevelTitleCount;
    public int level;
    public boolean huanChongStatus;
}
