package com.valrera.android.xsbusi.module;

/**
 * The answer to a red packet config request: code 0 with the config, else an error message.
 */
public class RedPacketConfigResult {
    public int code;
    public String msg;
    public RedPacketRewardConfig config;

    public RedPacketConfigResult(int code, String msg, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.config = config;
    }
}
