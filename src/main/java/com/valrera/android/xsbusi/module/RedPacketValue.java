package com.valrera.android.xsbusi.module;

/**
 * The server's red packet for a passed gate or a shown task.
 */
public class RedPacketValue {
    public Data data;

    public static class Data {
        public String amount;
        public int antiTag;
        public int nextLevelTitleCount;
        public int level;
        /** A packet in buffer state can only be claimed through a video. */
        public boolean huanChongStatus;
    }
}
