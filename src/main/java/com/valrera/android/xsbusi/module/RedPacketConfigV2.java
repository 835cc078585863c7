package com.valrera.android.xsbusi.module;

/**
 * The red packet config from the server.
 */
public class RedPacketConfigV2 {
    public Data data;

    public static class Data {
        /** Gates up to this one use full-screen videos. */
        public int fullvideo;
        /** Seconds of a full-screen video that count as watched. */
        public int playTime;
        /** The reward of each achievement task, by its index. */
        public float[] achiveTaskReward;
    }
}
