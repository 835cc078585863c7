package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.bridge.BridgeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Runs each test on the started app, with the server stand-in running and the SDK's configs
 * loaded from it; the SDK's static state of a previous test is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    @BeforeClass
    public static void startServer() throws IOException {
        SdkServer.start();
    }

    /** What reached the game's bridge: type and JSON. */
    protected final List<String[]> bridged = new ArrayList<>();

    @Before
    public void clearSdk() {
        BridgeHelper.setBridge((type, json) -> bridged.add(new String[]{type, json}));
        ReflectionHelpers.setStaticField(MediationManger.class, "MEDIA_SUPPORT", -1);
        ReflectionHelpers.setStaticField(XSAdSdk.class, "cdEnd", 0L);
        AdVideoHelper.mainActivity = null;
        awaitConfigs();
    }

    private static void awaitConfigs() {
        await(() -> ServiceManager.getService(InitConfigService.class).config != null
                && ServiceManager.getService(RedPacketServiceV3.class).isConfigReady()
                && ServiceManager.getService(GameDataService.class).config != null
                && ServiceManager.getService(TimeService.class).config != null);
    }

    @After
    public void resetServer() throws IOException {
        SdkServer.start().reset();
    }

    /** The server stand-in's config, for a test to change before it restarts the SDK. */
    protected static JsonObject serverConfig(String part) throws IOException {
        return part == null ? SdkServer.start().config : SdkServer.start().config.getAsJsonObject(part);
    }

    /** Starts the SDK's services again, as the app's start does, and waits for their configs. */
    protected static void restartSdk() {
        ServiceManager.init();
        awaitConfigs();
    }

    /** The red packet config of the last "redpacket_config" the bridge received. */
    protected JSONObject lastConfig() {
        String[] last = bridged.get(bridged.size() - 1);
        assertEquals("redpacket_config", last[0]);
        return JSON.parseObject(last[1]);
    }

    /** Asks for a gate's red packet and waits for its config at the bridge. */
    protected JSONObject gateConfig(boolean doubleV1) {
        int before = bridged.size();
        ServiceManager.getService(RedPacketServiceV3.class).getWinRewardConfig(doubleV1);
        await(() -> bridged.size() > before);
        return lastConfig().getJSONObject("config");
    }

    /** Runs the main thread until condition holds, while the server answers. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
