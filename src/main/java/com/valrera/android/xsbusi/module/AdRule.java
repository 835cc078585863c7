package com.valrera.android.xsbusi.module;

/**
 * A force-video rule: over the pass counts times[0]..times[1] (-1 leaves an end open), a video is
 * forced every rate[i] passes, the rates taken in turn.
 */
public class AdRule {
    public int[] times;
    public int[] rate;
}
