package com.valrera.android.xsbusi.module;

/**
 * The server's answer to a claim: the amount claimed and the balance after it.
 */
public class RedPacketGetResult {
    public Data data;

    public static class Data {
        public String amount;
        public String balance;
    }
}
