package com.valrera.android.xsbusi.module;

/**
 * A withdraw tier: type 1 tiers can be taken residue more times.
 */
public class WithdrawItemV3 {
    public int id;
    public int type;
    public int residue;
    public String balance;
}
