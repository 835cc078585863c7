package com.valrera.android.xsbusi.gamemodule;

/**
 * How a red packet claim ended: code 0 with the value claimed, else an error code and message.
 */
public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int count;
    public float value;
    public int realSource;
    public boolean huanChongStatus;

    public RedPacketRewardResult(int code, String msg, String configId, int count, float value, int realSource) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.count = count;
        this.value = value;
        this.realSource = realSource;
    }
}
