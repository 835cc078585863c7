package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.module.AdRule;

import java.util.List;

/**
 * The SDK's start-up config from the server.
 */
public class InitConfigService extends BaseService<InitConfigService.InitConfig> {

    public static class InitConfig {
        public Values data;
    }

    public static class Values {
        /** The ad platform: 1 is GroMore, anything else TopOn. */
        public int mediation;
        /** While the pass count is below this, forced videos are full-screen ones. */
        public int fullVideoNum;
        public List<AdRule> forceCfgs;
        /** "countAll_rate,countAll_rate": see RedPacketServiceV3.hasInsertionAd. */
        public String insertionConfig = "";
        public int questionMarkNum;
        public int withdrawSecondLimit;
        public double qtUIAmount;
        public boolean forecast;
        public boolean answerInsertion;
        public List<String> coopChannels;
        public boolean attr;
        public boolean warning;
    }

    @Override
    protected String getRequestAction() {
        return "base/init/config";
    }

    /**
     * The server's values, or the defaults while none are loaded.
     */
    public Values values() {
        return config == null ? new Values() : config.data;
    }

    public int getMediation() {
        return values().mediation;
    }

    public int getFullVideoNum() {
        return values().fullVideoNum;
    }

    public List<AdRule> getForceCfgs() {
        return values().forceCfgs;
    }

    public String getInsertionConfig() {
        return values().insertionConfig;
    }
}
