/*
 * Tests RedPacketServiceV3 from the game's side. Gate configs reach the bridge as
 * "redpacket_config", claims call back with a RedPacketRewardResult, and task packets come from
 * getAchiveTaskRewardConfig. The SDK talks to SdkServer over HTTP, so every step that needs an
 * answer ends in await, which idles the main looper until results or bridged grows. Tests that
 * change the server config call restartSdk and then service() to fetch the service field again.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradebex.android.happycandy.shell.MainActivity;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.SdkServer;

/**
 * Red packets from the game's side: gate configs, claims and task packets, through the server
 * stand-in, and the rules that decide forced videos, interstitials and daily counts.
 */
public class RedPacketServiceV3Test extends SdkTestBase {

    private RedPacketServiceV3 service;
    /**
     * Every claim callback of a test, in order; claim reads the newest entry.
     */
    private final List<RedPacketRewardResult> results = new ArrayList<>();

    @Before
    public void service() {
        service = ServiceManager.getService(RedPacketServiceV3.class);
    }

    private RedPacketRewardResult claim(String configId, boolean sourceVideo) {
        // The size is taken first so the wait ends on this call's own result, not an earlier one.
        int before = results.size();
        service.getRedPacketReward(configId, sourceVideo, results::add);
        await(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void gateConfigsReachTheBridgeAndMoveTheCounts() {
        // Two gate requests back to back: the second, made while the first is pending, is dropped.
        // The extra idle shows that no late second message follows.
        service.getWinRewardConfig(false);
        service.getWinRewardConfig(false);
        await(() -> bridged.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a gate still pending is dropped", 1, bridged.size());
        JSONObject first = lastConfig();
        assertEquals(0, first.getIntValue("code"));
        // The first gate has realSource 7, times 1 and value 0.3, and both the total and the daily
        // success counts become 1.
        assertEquals(7, first.getJSONObject("config").getIntValue("realSource"));
        assertEquals(1, first.getJSONObject("config").getIntValue("times"));
        assertEquals(0.3f, first.getJSONObject("config").getFloatValue("value"), 0.001);
        assertEquals(1, service.getSUCCCOUNT());
        assertEquals(1, service.getDailySUCCount());

        // Asking for source 7 again is refused with a message saying the newcomer reward was
        // already taken.
        service.getWinRewardConfig(false, 7, false);
        assertEquals("您已领取过新人奖励", lastConfig().getString("msg"));

        // The next gate uses realSource 1 and times 2, and the daily count reaches 2.
        JSONObject second = gateConfig(false);
        assertEquals(1, second.getIntValue("realSource"));
        assertEquals(2, second.getIntValue("times"));
        assertEquals(2, service.getDailySUCCount());

        // An instance made with new instead of from ServiceManager reports a config read failure.
        new RedPacketServiceV3().getWinRewardConfig(false);
        assertEquals("红包配置读取失败", lastConfig().getString("msg"));
    }

    @Test
    public void claimsPayTheBalanceOnceAndEndInErrorsOtherwise() throws Exception {
        String first = gateConfig(false).getString("configId");
        assertEquals("未找到红包配置", claim("no-such-config", false).msg);

        // A repeat claim of the same id while the first is in flight is refused at once with an
        // in-progress message, so results[1] exists before the wait. The payout then arrives as
        // results[2]: code 0, value 0.3, and cash 0.30.
        service.getRedPacketReward(first, false, results::add);
        service.setSUCCCount(2);
        service.getRedPacketReward(first, false, results::add);
        assertEquals("红包正在领取中", results.get(results.size() - 1).msg);
        await(() -> results.size() == 3);
        RedPacketRewardResult paid = results.get(2);
        assertEquals(0, paid.code);
        assertEquals(0.3f, paid.value, 0.001);
        assertEquals("0.30", XSBusiSdk.getCashAmount());
        // A paid config is used up, so claiming it again gives not-found.
        assertEquals("未找到红包配置", claim(first, false).msg);

        String second = gateConfig(false).getString("configId");
        // With a null callback the result still reaches the bridge as redpacket_got, and the
        // balance grows to 0.60.
        service.getRedPacketReward(second, false, null);
        await(() -> bridged.get(bridged.size() - 1)[0].equals("redpacket_got"));
        assertEquals(0, JSON.parseObject(bridged.get(bridged.size() - 1)[1]).getIntValue("code"));
        assertEquals("0.60", ServiceManager.getService(GameDataService.class).getBalance());

        String third = gateConfig(false).getString("configId");
        // A bare server on the same port answers every path with code 0 and no data, and the claim
        // reports this as a network failure message.
        SdkServer.stop();
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SdkServer.PORT), 0);
        bare.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{code: 0, msg: ''}".getBytes());
            exchange.close();
        });
        bare.start();
        try {
            assertEquals("a success with no data", "网络请求失败，请检查您的网络链接", claim(third, false).msg);
        } finally {
            bare.stop(0);
        }

        // bufferBalance 0 makes the next gate report huanChongStatus true; claiming it returns
        // code -1 with an empty message.
        serverConfig(null).addProperty("bufferBalance", 0);
        JSONObject buffered = gateConfig(false);
        assertTrue(buffered.getBooleanValue("huanChongStatus"));
        RedPacketRewardResult refused = claim(buffered.getString("configId"), false);
        assertEquals(-1, refused.code);
        assertEquals("", refused.msg);
    }

    @Test
    public void taskPacketsComeFromTheConfig() {
        // Task 1 is worth 1, while tasks 3 and -1 are worth 0.
        assertEquals(1f, service.getAchiveTaskRewardValue(1), 0);
        assertEquals(0f, service.getAchiveTaskRewardValue(3), 0);
        assertEquals(0f, service.getAchiveTaskRewardValue(-1), 0);

        List<RedPacketConfigResult> configs = new ArrayList<>();
        service.getAchiveTaskRewardConfig(2, configs::add);
        await(() -> configs.size() == 1);
        // Task 2's config has source 1006 and value 2, and claiming it like a gate pays 2.00.
        assertEquals(1006, configs.get(0).config.source);
        assertEquals(2f, configs.get(0).config.value, 0);

        RedPacketRewardResult paid = claim(configs.get(0).config.configId, false);
        assertEquals(0, paid.code);
        assertEquals(2f, paid.value, 0);
        assertEquals("2.00", XSBusiSdk.getCashAmount());
    }

    @Test
    public void forcedVideosFollowTheRuleOfItsComment() throws Exception {
        // With times [5, 20] and rate [3, 2], twelve passes with doubleV1 true must send a forced
        // config to the bridge on passes 7, 9 and 12 only.
        serverConfig("init").add("forceCfgs", new JsonParser().parse("[{times: [5, 20], rate: [3, 2]}]"));
        restartSdk();
        service();
        List<Integer> forced = new ArrayList<>();
        for (int pass = 1; pass <= 12; pass++) {
            int before = bridged.size();
            int expected = pass;
            service.getWinRewardConfig(true);
            // Each pass waits on getSucPassCount, not on the bridge, because unforced passes send
            // nothing there. A pass counts as forced when the bridge grew and its config has
            // hasExtraRewardv2.
            await(() -> service.getSucPassCount() == expected);
            if (bridged.size() > before) {
                assertTrue(lastConfig().getJSONObject("config").getBooleanValue("hasExtraRewardv2"));
                forced.add(pass);
            }
        }
        assertEquals(Arrays.asList(7, 9, 12), forced);
    }

    @Test
    public void interstitialsFollowTheInsertionRuleOfItsComment() throws Exception {
        // answerInsertion enables interstitials after claims. The main activity is set so one can
        // show, and each gate is reached by setting the count to gate - 1 and then claiming.
        serverConfig("init").addProperty("answerInsertion", true);
        restartSdk();
        service();
        AdVideoHelper.mainActivity = new WeakReference<>(Robolectric.buildActivity(MainActivity.class).setup().get());
        List<Integer> shown = new ArrayList<>();
        for (int gate : new int[]{10, 11, 18, 31}) {
            service.setSUCCCount(gate - 1);
            assertEquals(0, claim(gateConfig(false).getString("configId"), false).code);
            // The trailing quote stops a gate's scene from matching a longer number, for example
            // _10 within _100. Of 10, 11, 18 and 31, only 10 and 18 must log a scene.
            String scene = "answer_insertion_1001_" + gate + "\"";
            if (ShadowLog.getLogsForTag("XSSdk").stream().anyMatch(log -> log.msg.contains(scene))) {
                shown.add(gate);
            }
        }
        assertEquals(Arrays.asList(10, 18), shown);
    }

    @Test
    public void dailyCountsAndAntiModeResetOnTheNextDay() {
        gateConfig(false);
        service.setAntiMode(1);
        assertEquals(1, service.getDailySUCCount());
        assertTrue(service.getAntiMode());

        // Moving the shadow clock one day ahead, with no other call, resets the daily count to 0
        // and switches anti mode off.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals(0, service.getDailySUCCount());
        assertFalse(service.getAntiMode());
    }
}
