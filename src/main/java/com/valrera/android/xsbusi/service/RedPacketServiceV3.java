/*
 * Runs the red-packet reward flow for a game. After a gate is passed, getWinRewardConfig reports
 * it to the server, builds a RedPacketRewardConfig, stores it in rewardConfigMap under its
 * configId, and sends it over the bridge as "redpacket_config". A later getRedPacketReward looks
 * that configId up, may show a video or insertion ad, posts the claim, and returns "redpacket_got"
 * through a RewardCallback or the bridge. Counters, the anti-mode flag and forced-video progress
 * persist in DataCenter, and daily values reset when the "yy-MM-dd" day from TimeService changes.
 * pendingGate, rewardTimes and rewardDoingSet block repeated requests, and the result senders
 * clear them; the config-based paths need BaseService's config to be loaded first.
 */
package com.valrera.android.xsbusi.service;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.view.RewardToast;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AdRule;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The config field inherited from BaseService holds the RedPacketConfigV2 loaded from
 * getRequestAction; isConfigReady guards every read of config.data.
 */
public class RedPacketServiceV3 extends BaseService<RedPacketConfigV2> {
    /**
     * Day stamps are compared as two-digit-year, month, day strings, so any change of calendar day
     * in TimeService time makes a stored stamp differ from today's.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    private volatile boolean redPacketOpen;

    /**
     * Starts true so the base service sees the config as stale until the first successful update;
     * nothing in this class sets it back to true.
     */
    private boolean expired = true;

    /**
     * DataCenter keys for the level and next-level count taken from each successful gate report.
     */
    public String KEY_USER_LEVEL = "USER_LEVEL";
    public String KEY_NEXT_LEVEL_COUNT = "NEXT_LEVEL_TITLE_COUNT";

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    public String getConfig(){
        return JSON.toJSONString(config);
    }


    private static final String KEY_REMAINING_COUNT = "remaining_count";
    private static final String KEY_DAILY_SUC_COUNT = "SUC_DAILY_COUNT";
    /**
     * Shared day stamp: both setAntiMode and addDailySUCCount write it, and both
     * checkDailyAntiMode and checkDailyData compare against it, so a write from either marks today
     * for both.
     */
    private static final String KEY_DAILY_DATE = "SUC_DAILY_DATE";
    private static final String KEY_DAILY_TASK = "DAILY_TASK_INDEX";

    private static final String KEY_SUC_COUNT = "DT_SUC_COUNT";
    private static final String KEY_ALL_SYNTHETIC_COUNT = "all_synthetic_count";
    public void reportSynthetic(){
    }

    public void reportLevel(int level){
        ServiceManager.getService(DeepService.class).onKeyLevel(level);
    }

    /**
     * KEY_SUC_COUNT holds the last gate number the server accepted; the next gate requested is
     * this value plus one.
     */
    public void setSUCCCount(int count) {
        DataCenter.putInt(KEY_SUC_COUNT, count);
    }

    public int getSUCCCOUNT() {
        return DataCenter.getInt(KEY_SUC_COUNT, 0);
    }

    private static final String KEY_SUC_PASS_COUNT = "DT_SUC_PASS_COUNT";

    /**
     * Read-modify-write increment of the persisted pass count, not a set.
     */
    public void setSucPassCount(){
        DataCenter.putInt(KEY_SUC_PASS_COUNT,getSucPassCount()+1);
    }

    public int getSucPassCount(){
        return DataCenter.getInt(KEY_SUC_PASS_COUNT,0);
    }

    /**
     * Clearing pendingGate here lets the same gate be requested again after any result, success or
     * failure.
     */
    private void sendWinRedPacketConfigCallback(RedPacketConfigResult result) {
        pendingGate = -1;
        BridgeHelper.getBridge().XSSdkCallback("redpacket_config", JSON.toJSONString(result));
    }


    /**
     * realSource is 1 once any gate has been committed and 7 before the first one, so a fresh user
     * (count 0) gets 7. With doubleV1, hasExtraReward is asked about the next pass count: if no
     * forced video is due, only the pass count is bumped and no config callback is sent; if one is
     * due, the config is requested with havePass and doubleV1 true. Without doubleV1, the config
     * is requested with both false.
     */
    public void getWinRewardConfig(boolean doubleV1) {
        int realSource = getSUCCCOUNT()>0?1:7;
        if (doubleV1){
            if (!hasExtraReward(getSucPassCount()+1)){
                setSucPassCount();
            } else {
                getWinRewardConfig(true,realSource,true);
            }
        } else {
            getWinRewardConfig(false,realSource,false);
        }
    }

    /**
     * Gate number of the config request in flight, or -1 when none is pending.
     */
    private int pendingGate = -1;

    /**
     * Checks config readiness and duplicates, then posts the gate report. Only a non-null payload
     * commits the gate, building the reward config and storing it in rewardConfigMap. Every exit
     * except the duplicate drop sends exactly one "redpacket_config" callback.
     */
    public void getWinRewardConfig(boolean havePass,int realSource,boolean doubleV1) {

        if (!isConfigReady()) {
            sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败", null));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // For example, a stored count of 4 makes this request gate 5.
        int gateNumber = getSUCCCOUNT() + 1;
        // A repeated request for a gate that is still pending is dropped without a callback.
        // pendingGate returns to -1 in every send*Callback.
        if (gateNumber == pendingGate) {
            return;
        }
        pendingGate = gateNumber;

        // The new-user source 7 is valid only for gate 1. The overload above only passes 7 when
        // the count is 0, so this fires only for direct calls that pass 7 for a later gate.
        if (gateNumber > 1 && realSource == 7) {
            sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "您已领取过新人奖励", null));
            return;
        }
        map.put("gateNumber", gateNumber);
        map.put("questionId", gateNumber);

        postRequest("xigua/gate/reportV1", map, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String url, RedPacketValue data, String msg) {
                // A null payload leaves the count unchanged, so a retry reports the same gate
                // number.
                if (data.data != null) {
                    setSUCCCount(gateNumber);
                    // addDailySUCCount runs before setAntiMode because both stamp KEY_DAILY_DATE.
                    // The daily counter's reset check must still see the previous day's stamp, or
                    // yesterday's count would carry over.
                    addDailySUCCount();
                    XSBusiSdk.onScore(1);
                    reportRedAmount();
                    RedPacketRewardConfig config = new RedPacketRewardConfig();
                    config.realSource = realSource;
                    config.source = 1001;
                    float rewardValue;
                    // While LuckDrawServiceV3 reports a warning, the displayed value is fixed at
                    // 0.01 instead of the server amount.
                    if (ServiceManager.getService(LuckDrawServiceV3.class).isWarning()) {
                        rewardValue = 0.01f;
                    } else {
                        rewardValue = Utils.getFloatValue(data.data.amount);
                    }
                    config.value = rewardValue;
                    config.type = 3;
                    config.antiMode = data.data.antiTag == 1;
                    setAntiMode(data.data.antiTag);
                    // The pass count is incremented only after the server accepts the gate, so it
                    // reaches the value hasExtraReward was asked about with getSucPassCount()+1.
                    if (havePass){
                        setSucPassCount();
                        reportPassCount();
                        config.hasExtraRewardv2 = doubleV1;
                    }
                    // hasExtraRewardv2 can only be true here via havePass and doubleV1. Full video
                    // is used while the just-incremented pass count is below getFullVideoNum: with
                    // 3, pass count 2 gets a full video and 3 gets a reward video.
                    if (config.hasExtraRewardv2){
                        int videoNum = ServiceManager.getService(InitConfigService.class).getFullVideoNum();
                        config.isFullVideo = getSucPassCount()<videoNum;
                    }

                    // For a coop channel without attribution, the extra reward is switched off
                    // after the full-video choice, so the claim then takes the no-video path.
                    if (XSBusiSdk.isCoopChannel()&& !XSBusiSdk.hasAttr()){
                        config.hasExtraRewardv2 = false;
                    }
                    if (ServiceManager.getService(GameDataService.class).getAmount() < 300){
                        config.isMoveDown = true;
                    }
                    config.times = gateNumber;
                    config.index = gateNumber;
                    // Pass rewards pick UI 5 below qtUIAmount and 6 at or above it; plain gate
                    // rewards use 1. parseDouble throws NumberFormatException if getUserAmount is
                    // not numeric.
                    if (havePass){
                        if (Double.parseDouble(XSBusiSdk.getUserAmount()) < XSBusiSdk.qtUIAmount()){
                            config.redUIType = 5;
                        } else {
                            config.redUIType = 6;
                        }
                    } else {
                        config.redUIType = 1;
                    }
                    config.nextLevelTitleCount = data.data.nextLevelTitleCount;
                    DataCenter.putInt(KEY_NEXT_LEVEL_COUNT,data.data.nextLevelTitleCount);
                    config.level = data.data.level;
                    // Writes the level only when it differs from the stored one.
                    if (DataCenter.getInt(KEY_USER_LEVEL,0)!=data.data.level){
                        DataCenter.putInt(KEY_USER_LEVEL,data.data.level);
                    }

                    config.huanChongStatus = data.data.huanChongStatus;
                    // Stored under its configId so getRedPacketReward can find it; it is removed
                    // only after a successful claim.
                    rewardConfigMap.put(config.configId, config);
                    sendWinRedPacketConfigCallback(new RedPacketConfigResult(0, "", config));

                } else {
                    sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));
                }

            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String msg) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络链接", null));
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String msg) {
                sendWinRedPacketConfigCallback(new RedPacketConfigResult(-1, msg, null));
            }
        });

    }

    /**
     * Analytics event with the committed gate count and the current user amount, serialized with
     * Gson.
     */
    public void reportRedAmount(){
        HashMap map = new HashMap<>();
        map.put("redCount",getSUCCCOUNT());
        map.put("amount",XSBusiSdk.getUserAmount());
        XSSdk.onEvent("Main_PR_02",new Gson().toJson(map));
    }

    private static final String KEY_ANTI_MODE = "anti_mode";
    /**
     * Clears a flag stamped on an earlier day before reading it, so a stale anti mode reads as
     * off.
     */
    public boolean getAntiMode(){
        checkDailyAntiMode();
        return DataCenter.getInt(KEY_ANTI_MODE,0) == 1;
    }

    /**
     * Persists the server's anti tag and stamps today in the shared daily-date key.
     */
    public void setAntiMode(int antiMode){
        DataCenter.putInt(KEY_ANTI_MODE,antiMode);
        DataCenter.putString(KEY_DAILY_DATE,sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Removes only the flag and leaves the stamp unchanged, so the removal repeats on each call
     * until something stamps today.
     */
    private synchronized void checkDailyAntiMode(){
        String date = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String lastAntiDate = DataCenter.getString(KEY_DAILY_DATE,null);
        if (date.equals(lastAntiDate)){
            return;
        }
        DataCenter.remove(KEY_ANTI_MODE);
    }

    /**
     * Analytics event carrying the already-incremented pass count.
     */
    private void reportPassCount(){
        HashMap map = new HashMap<>();
        map.put("pass_count",getSucPassCount());
        XSSdk.onEvent("Main_PR_01",new Gson().toJson(map));
    }

    /**
     * Stored as "start_rateIndex_count": the window start of the rule that last forced a video,
     * the rate index used, and the pass count at that moment.
     */
    private static final String LAST_FORCE_INFO = "LAST_FORCE_INFO";
    /**
     * Looks for a rule from getForceCfgs whose times window (either bound -1 for open) contains
     * count. If the saved info belongs to that window's start, the rate index advances cyclically
     * and fires once count reaches lastCount + rate[index]. Otherwise it first fires at start +
     * rate[0] - 1. Example with times [5,-1] and rate [3,2]: it fires at 7 (saves 5_0_7), then 9
     * (5_1_9), then wraps to fire at 12. A matching rule that does not fire lets later rules be
     * tried.
     */
    private boolean hasExtraReward(int count) {
        List<AdRule> rules = ServiceManager.getService(InitConfigService.class).getForceCfgs();
        if (rules != null && !rules.isEmpty()) {

            for (AdRule adRule : rules) {
                if ((adRule.times[0] == -1 || count >= adRule.times[0])
                        && (adRule.times[1] == -1 || count <= adRule.times[1])) {

                    int lastTime = -1;
                    int lastIndex = -1;
                    int lastCount = 0;

                    String lastForce = getLastForce();
                    // saveLastForce is the only writer shown and always joins three parts, so the
                    // three-way split lines up.
                    if (!TextUtils.isEmpty(lastForce)) {
                        String[] strings = lastForce.split("_");
                        lastTime = Utils.getIntValue(strings[0]);
                        lastIndex = Utils.getIntValue(strings[1]);
                        lastCount = Utils.getIntValue(strings[2]);
                    }

                    if (lastTime == adRule.times[0]) {
                        //刚刚拉过强制视频,继续计数.
                        int newLastIndex = ++lastIndex;
                        if (newLastIndex > adRule.rate.length - 1) {
                            newLastIndex = 0;
                        }
                        if (count >= lastCount + adRule.rate[newLastIndex]) {

                            saveLastForce(adRule.times[0], newLastIndex, count);
                            return true;
                        }
                    } else if (count >= adRule.times[0] + adRule.rate[0] - 1) {
                        saveLastForce(adRule.times[0], 0, count);
                        return true;
                    }
                }
            }

        }
        return false;
    }

    private void saveLastForce(int time, int index, int count) {

        DataCenter.putString(LAST_FORCE_INFO, time + "_" + index + "_" + count);
    }

    private String getLastForce() {

        return DataCenter.getString(LAST_FORCE_INFO, null);

    }

    /**
     * Whether the gate falls within config.data.fullvideo; false when the config is not loaded.
     */
    private boolean isFullVideoMode(int gateNumber) {
        if (!isConfigReady()) {
            return false;
        }
        return gateNumber <= config.data.fullvideo;
    }

    /**
     * Committed gate count of a claim in progress, or -1; a claim made while it equals the current
     * count is dropped with no callback.
     */
    private int rewardTimes = -1;

    /**
     * Public claim entry. It rejects unknown configs, claims already in flight, and
     * interstitial-status configs claimed without video. It then claims directly for source 7,
     * shows a video when asked or required, or otherwise claims without video, possibly after an
     * insertion ad.
     */
    public void getRedPacketReward(String configId, boolean sourceVideo, RewardCallback callback) {

        // Only the callback-taking sendRedPacketRewardCallback resets rewardTimes, so every later
        // exit below clears this guard.
        if (rewardTimes == getSUCCCOUNT()) return;

        rewardTimes = getSUCCCOUNT();

        RedPacketRewardConfig rewardConfig = rewardConfigMap.get(configId);

        // Unknown configId, including one already claimed successfully, reports realSource 0 since
        // no config exists.
        if (rewardConfig == null) {
            sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0, 0));
            return;
        }
        if (rewardDoingSet.contains(configId)) {
            sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0, rewardConfig.realSource));
            return;
        }

        if (!sourceVideo && rewardConfig.huanChongStatus){
            sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "", configId, 1, 0, rewardConfig.realSource));
            return;
        }

        // Marked in flight before any ad is shown; the inner claim handlers, onAdError and onAdCD
        // each remove it.
        rewardDoingSet.add(configId);
        // The new-user reward is always claimed without video, whatever sourceVideo says.
        if (rewardConfig.realSource == 7) {
            getRedPacketReward(rewardConfig, false, callback);
            return;
        }

        // The forecast toast appears only for an automatic extra-reward video (the caller did not
        // ask for video) on a gate reward while the user amount is below 300.
        if (sourceVideo || rewardConfig.hasExtraRewardv2) {
            if (!sourceVideo && XSBusiSdk.getForecast() && rewardConfig.hasExtraRewardv2
                    && rewardConfig.realSource == 1 && Double.parseDouble(XSBusiSdk.getUserAmount()) < 300){
                RewardToast.showRewardToast(rewardConfig.isFullVideo);
            }
            AdData adData = new AdData();
            adData.setId(rewardConfig.realSource + "");
            adData.setSource(rewardConfig.realSource + "");
            if (rewardConfig.isFullVideo) {
                adData.setType("full_video");
                adData.setCdIgnor(true); // add full_video 时 忽略CD 处理
            } else {
                adData.setType("reward_video");
            }
            adData.setRedPacket(true);
            SafeToast.show(XSBusi.context, "看完视频，现金奖励即可翻倍", Toast.LENGTH_LONG);
            XSAdSdk.showAd(adData, new XSAdSdk.VideoRewardCallback() {

                @Override
                public void onAdPlay() {
                    // playTime belongs to this anonymous callback, so each ad measures its own
                    // duration.
                    playTime = SystemClock.elapsedRealtime();
                }

                long playTime = 0;

                @Override
                public void onAdOver() {
                    // A full video closed before config.data.playTime seconds is claimed as
                    // non-video: with playTime 15, closing after 10 s sends rewardType 0. Reward
                    // videos always claim as video.
                    if (rewardConfig.isFullVideo && SystemClock.elapsedRealtime() - playTime < config.data.playTime * 1000) {
                        getRedPacketReward(rewardConfig, false, callback);
                    } else {
                        getRedPacketReward(rewardConfig, true, callback);
                    }
                }

                @Override
                public void onAdError() {
                    // Ad failure frees the configId so the same red packet can be retried; code -2
                    // distinguishes it from server errors.
                    rewardDoingSet.remove(configId);
                    sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0, rewardConfig.realSource));
                }

                @Override
                public void onAdCD() {
                    // Cooldown is reported as code -3 with an empty message.
                    rewardDoingSet.remove(configId);
                    sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-3, "", configId, 1, 0, rewardConfig.realSource));
                }
            });


        } else {

            //选择题的模板广告
            if (XSBusiSdk.isAnswerInsertion() && rewardConfig.huanChongStatus && rewardConfig.source == 1001 &&
                    (hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet())) {
                // Clears the deferred-insertion mark before showing, so one deferral yields one
                // insertion ad.
                UnityNative.setAdMeet(false);
                showInsertionAd(rewardConfig.times);
            }
            getRedPacketReward(rewardConfig, false, callback);
        }


    }

    /**
     * Picks the endpoint by source: gate rewards (1001 with realSource 1 or 7) send gate and
     * question, other 1001 sources draw by redPackType, task rewards (1006) send taskId, and
     * anything else fails at once. rewardType is 1 for a video-backed claim and 0 otherwise.
     */
    private void getRedPacketReward(RedPacketRewardConfig rewardConfig, boolean sourceVideo, RewardCallback callback) {
        Map<String, Object> reqData = new HashMap<>();
        String url;
        if (rewardConfig.source == 1001) {
            if (rewardConfig.realSource == 1 || rewardConfig.realSource == 7) {
                reqData.put("gateNumber", rewardConfig.times);
                reqData.put("questionId", rewardConfig.index);
                url = "xigua/gate/rewardV1";
            } else {
                reqData.put("redPackType", rewardConfig.realSource);
                url = "xigua/redpack/info/draw";
            }
        } else if (rewardConfig.source == 1006) {
            reqData.put("taskId", rewardConfig.index);
            url = "xigua/redpack/task/reward";
        } else {
            sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "不支持的红包类型", rewardConfig.configId, 1, 0, rewardConfig.realSource));
            return;
        }
        reqData.put("rewardType", sourceVideo ? 1 : 0);
        postRequest(url, reqData, new RequestHandler<RedPacketGetResult>() {

            @Override
            public void onPostRequestSuccess(String url, RedPacketGetResult data, String msg) {
                rewardDoingSet.remove(rewardConfig.configId);
                // On insertion-enabled builds, a video claim on an insertion gate only sets
                // AdMeet, deferring the insertion ad to a later non-video claim. A non-video claim
                // shows it now if the gate qualifies or a deferral is pending.
                if (XSBusiSdk.isAnswerInsertion()) {
                    if (rewardConfig.source == 1001) {
                        if (sourceVideo && hasInsertionAd(rewardConfig.times)) {
                            UnityNative.setAdMeet(true);
                        } else if (hasInsertionAd(rewardConfig.times) || UnityNative.getAdMeet()) {
                            UnityNative.setAdMeet(false);
                            showInsertionAd(rewardConfig.times);
                        }
                    }
                }
                // No payload, or an empty amount or balance, counts as a failure. The config is
                // kept, so the same configId can be claimed again.
                if (data.data == null || TextUtils.isEmpty(data.data.amount) || TextUtils.isEmpty(data.data.balance)) {
                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + rewardConfig.source);
                    sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0, rewardConfig.realSource));
                    return;
                }

                // Removed only after a valid payload, so a successful configId cannot be claimed
                // twice.
                rewardConfigMap.remove(rewardConfig.configId);

                if (rewardConfig.realSource == 1 || rewardConfig.realSource == 7) {
                    reqData.put("amount", data.data.amount);

                    // At 300 or more, the withdraw config is refreshed exactly when today's gate
                    // count equals the second withdraw limit.
                    if (Double.parseDouble(XSBusiSdk.getUserAmount()) >= 300 && getDailySUCCount() == XSBusiSdk.getWithdrawSecondLimit()){
                        ServiceManager.getService(WithdrawServiceV5.class).getWithdrawConfig();
                    }
                }
                WithdrawServiceV5.isExpired = true;
                ServiceManager.getService(GameDataService.class).onReward(rewardConfig.source, data.data.amount, data.data.balance);


                XSBusiSdk.refreshAccount();
                // The amount is parsed and reformatted for the result; the raw server string goes
                // to GameDataService.onReward.
                RedPacketRewardResult result = new RedPacketRewardResult(0, "", rewardConfig.configId, 1, Utils.formatFloatValue(Utils.getFloatValue(data.data.amount)), rewardConfig.realSource);
                result.huanChongStatus = rewardConfig.huanChongStatus;
                sendRedPacketRewardCallback(callback, result);
                onRedPacketRewardSuccess();

            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String msg) {
                rewardDoingSet.remove(rewardConfig.configId);
                sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", rewardConfig.configId, 1, 0, rewardConfig.realSource));
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String msg) {
                rewardDoingSet.remove(rewardConfig.configId);
                sendRedPacketRewardCallback(callback, new RedPacketRewardResult(-1, msg, rewardConfig.configId, 1, 0, rewardConfig.realSource));
            }
        });
    }

    /**
     * Reports the committed gate count as the level after every successful claim.
     */
    private void onRedPacketRewardSuccess() {
        reportLevel(getSUCCCOUNT());
    }

    /**
     * Bridge-only variant; unlike the overload below, it leaves rewardTimes unchanged.
     */
    private void sendRedPacketRewardCallback(RedPacketRewardResult result) {
        pendingGate = -1;
        redPacketOpen = false;
        BridgeHelper.getBridge().XSSdkCallback("redpacket_got", JSON.toJSONString(result));
    }

    /**
     * Clears all guards before delivering. A null callback routes the result to the bridge as
     * "redpacket_got".
     */
    private void sendRedPacketRewardCallback(RewardCallback callback, RedPacketRewardResult result) {
        pendingGate = -1;
        rewardTimes = -1;
        redPacketOpen = false;
        if (callback == null) {
            BridgeHelper.getBridge().XSSdkCallback("redpacket_got", JSON.toJSONString(result));
        } else {
            callback.onRedPacketReward(result);
        }
    }

    /**
     * Parses "limit_rate" segments separated by commas; a value with no comma never matches. The
     * first segment whose limit is at least count decides: the first segment tests count % rate,
     * and later ones test the distance past the previous limit. With "10_5,30_4": 10 gives true,
     * 14 gives (14-10)%4=0 true, 13 gives false, and 31 matches no segment, so false.
     */
    private boolean hasInsertionAd(int count) {
        String insertionConfig = ServiceManager.getService(InitConfigService.class).getInsertionConfig();
        if (insertionConfig.length() > 0 && insertionConfig.contains(",")) {
            String[] configs = insertionConfig.split(",");
            for (int i = 0; i < configs.length; i++) {
                String config = configs[i];
                String[] strs = config.split("_");
                int countAll = Integer.parseInt(strs[0]);
                int rate = Integer.parseInt(strs[1]);
                if (count <= countAll) {
                    if (i == 0) {
                        return count % rate == 0;
                    } else {
                        String forcePre = configs[i - 1];
                        String[] preStrs = forcePre.split("_");
                        int preCountAll = Integer.parseInt(preStrs[0]);
                        return (count - preCountAll) % rate == 0;
                    }
                }
            }

        }

        return false;
    }

    /**
     * The placement name carries the gate number.
     */
    private void showInsertionAd(int index) {
        XSAdSdk.showInterVideo("answer_insertion_1001_" + index, null);
    }

    public boolean isConfigReady() {
        return config != null && config.data != null;
    }

    /**
     * Runs the day-change reset before reading, so a new day reads 0.
     */
    public int getDailySUCCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_SUC_COUNT, 0);
    }

    /**
     * Reads through getDailySUCCount so the reset applies before incrementing, then stamps today.
     */
    public void addDailySUCCount(){
        DataCenter.putInt(KEY_DAILY_SUC_COUNT,getDailySUCCount()+1);
        DataCenter.putString(KEY_DAILY_DATE,sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime())));
    }

    /**
     * Also clears the daily task index, and does not stamp the date itself, so the reset repeats
     * until a daily writer stamps today.
     */
    private synchronized void checkDailyData(){
        String date = sdf.format(new Date(ServiceManager.getService(TimeService.class).getCurrentTime()));
        String lastDailyDate = DataCenter.getString(KEY_DAILY_DATE,null);
        if (date.equals(lastDailyDate)){
            return;
        }
        DataCenter.remove(KEY_DAILY_SUC_COUNT);
        DataCenter.remove(KEY_DAILY_TASK);
    }

    /**
     * Configs waiting to be claimed, keyed by configId. rewardDoingSet holds the configIds whose
     * claim is currently in flight.
     */
    private Map<String, RedPacketRewardConfig> rewardConfigMap = new HashMap<>();
    private Set<String> rewardDoingSet = new HashSet<>();

    /**
     * Returns 0 when the config, the array or the index is missing or out of range.
     */
    public float getAchiveTaskRewardValue(int index) {
        if (!isConfigReady() || config.data.achiveTaskReward == null || index < 0 || index >= config.data.achiveTaskReward.length) {
            return 0;
        }
        return config.data.achiveTaskReward[index];
    }

    /**
     * Requests a task red packet and stores a source-1006 config under its configId for a later
     * claim. The callback is invoked directly, so it must be non-null.
     */
    public void getAchiveTaskRewardConfig(int taskIndex, RedPacketConfigCallback callback) {
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", null));
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("taskId", taskIndex);

        postRequest("xigua/redpack/task/show", data, new RequestHandler<RedPacketValue>() {
            @Override
            public void onPostRequestSuccess(String url, RedPacketValue data, String msg) {
                if (data.data != null) {
                    RedPacketRewardConfig config = new RedPacketRewardConfig();
                    config.source = 1006;
                    float rewardValue;
                    double userAmount = Double.parseDouble(XSBusiSdk.getUserAmount());
                    // The displayed value drops to 0.01 under a warning or when the user amount is
                    // in [280, 300); for example, 285 shows 0.01.
                    if (XSBusiSdk.isWarning()) {
                        rewardValue = 0.01f;
                    } else if (userAmount >= 280 && userAmount < 300) {
                        rewardValue = 0.01f;
                    } else {
                        rewardValue = Utils.getFloatValue(data.data.amount);
                    }
                    config.value = rewardValue;
                    config.type = 3;
                    config.index = taskIndex;
                    config.huanChongStatus = data.data.huanChongStatus;
                    rewardConfigMap.put(config.configId, config);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", config));
                } else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", null));
                }
            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败，请检查您的网络连接", null));
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, null));
            }
        });
    }

    @Override 
    protected String getRequestAction() {
    	// Endpoint BaseService uses to load this service's RedPacketConfigV2.
    	return "base/tv/config/v4";
	}

    @Override
    protected boolean isUpdateBlocked() {
        return true;
    }
}
