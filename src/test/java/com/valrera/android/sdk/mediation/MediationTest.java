/*
 * Drives MediationManger's splash and its four ad slots under both platforms, then XSAdSdk's
 * cooldown, forced red-packet videos and ATAdID's placement lookup. Before each test,
 * openMainActivity starts MainActivity and stores it in AdVideoHelper.mainActivity, which the SDK
 * needs before it can show anything. useGroMore switches platforms by setting "mediation" to 1 in
 * the server's init config and restarting the SDK. The splash listener and the video recorder both
 * append to the shared events list, which each step clears and then compares in order. goOffline
 * drops the active network, which ATSDK.canLoad needs in order to load.
 */
package com.valrera.android.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.dradebex.android.happycandy.shell.MainActivity;
import com.google.gson.JsonParser;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.mediation.msdk.GMADFullManager;
import com.valrera.android.sdk.mediation.msdk.GMADInterstitialManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager;
import com.valrera.android.sdk.mediation.msdk.GMADRewardManager2;
import com.valrera.android.sdk.mediation.topon.ATADFullManager;
import com.valrera.android.sdk.mediation.topon.ATADInterstitialManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager;
import com.valrera.android.sdk.mediation.topon.ATADRewardManager2;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.android.xsbusi.service.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad platforms as the game calls them: splash, the four slots, videos before red packets.
 */
public class MediationTest extends SdkTestBase {

    private Activity activity;
    /**
     * Ordered callback names from a test's steps; it lives across steps, so each step clears it
     * before it compares.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void openMainActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SdkTestBase sets this to null before every test, so each test here must set it again;
        // the cooldown test clears it to reach the error path.
        AdVideoHelper.mainActivity = new WeakReference<>(activity);
    }

    private static void useGroMore() throws Exception {
        // After this the groMore tests expect the msdk managers. restartSdk runs
        // ServiceManager.init again and waits for the configs, so the new value is read.
        serverConfig("init").addProperty("mediation", 1);
        restartSdk();
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes ATSDK.canLoad return false, so new loads fail while ads
        // loaded earlier can still play.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs the main-looper tasks already due without moving the clock, so posted callbacks
        // land before the next assertion while delayed ones, such as the splash dismissal, stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps each VideoRewardCallback method to one event name; "cd" is the cooldown refusal the
     * cooldown test expects on a second video shown too soon.
     */
    private final XSAdSdk.VideoRewardCallback recorder = new XSAdSdk.VideoRewardCallback() {
        @Override
        public void onAdPlay() {
            events.add("play");
        }

        @Override
        public void onAdOver() {
            events.add("over");
        }

        @Override
        public void onAdError() {
            events.add("error");
        }

        @Override
        public void onAdCD() {
            events.add("cd");
        }
    };

    /** Shows a splash in a group of the activity: loaded, shown, then dismissed by the ad. */
    private void checkSplash() {
        // A fresh container attached to the content view; its child count shows when the splash
        // view is added and when it is removed.
        FrameLayout group = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(group);
        ATSplashAdListener listener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadTimeout() {
                events.add("timeout");
            }

            @Override
            public void onNoAdError(AdError adError) {
                events.add("no ad");
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                events.add("shown");
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                events.add("click");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                events.add("dismissed");
            }
        };
        MediationManger.showSplashAd(activity, group, listener);
        idle();
        // One idle is enough to load and show the splash, with its view in the group; dismissal
        // comes only after the clock moves three seconds, and it removes that view.
        assertEquals(Arrays.asList("loaded", "shown"), events);
        assertEquals(1, group.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), events);
        assertEquals(0, group.getChildCount());

        events.clear();
        // Offline, the same listener then receives only "no ad", with no load or timeout event
        // before it.
        goOffline();
        MediationManger.showSplashAd(activity, group, listener);
        idle();
        assertEquals(Arrays.asList("no ad"), events);
    }

    @Test
    public void topOnSplashShowsInItsGroup() {
        checkSplash();
    }

    @Test
    public void groMoreSplashShowsInItsGroup() throws Exception {
        useGroMore();
        checkSplash();
    }

    /** After adPreLoad the platform's four slots play their ads, even offline. */
    private void checkSlots(IAdVideoService reward1, IAdVideoService reward2, IAdVideoService full, IAdInterService inter) {
        // The preload runs and drains while still online, and the device goes offline only
        // afterwards, so the shows below must use ads loaded in advance.
        MediationManger.adPreLoad(activity);
        idle();
        goOffline();
        // The getters must return the chosen platform's singleton managers; this is how the test
        // tells which platform MediationManger picked.
        assertSame(reward1, MediationManger.getReward1Instance());
        assertSame(reward2, MediationManger.getReward2Instance());
        assertSame(full, MediationManger.getFullInstance());
        assertSame(inter, MediationManger.getInterInstance());
        // The three video slots and the interstitial must each report play then over to the same
        // recorder.
        for (IAdVideoService video : new IAdVideoService[]{reward1, reward2, full}) {
            events.clear();
            video.showAd(activity, recorder);
            idle();
            assertEquals(Arrays.asList("play", "over"), events);
        }
        events.clear();
        inter.showAd(activity, recorder);
        idle();
        assertEquals(Arrays.asList("play", "over"), events);
    }

    @Test
    public void topOnSlotsPlayTheirAds() {
        checkSlots(ATADRewardManager.getInstance(), ATADRewardManager2.getInstance(),
                ATADFullManager.getInstance(), ATADInterstitialManager.getInstance());
    }

    @Test
    public void groMoreSlotsPlayTheirAds() throws Exception {
        useGroMore();
        checkSlots(GMADRewardManager.getInstance(), GMADRewardManager2.getInstance(),
                GMADFullManager.getInstance(), GMADInterstitialManager.getInstance());
    }

    @Test
    public void videosWaitForTheirCooldownUnlessIgnoredAndNeedTheMainActivity() {
        AdData reward = new AdData();
        reward.setType("reward_video");
        // The first show plays through after an idle. The second comes straight after with no
        // idle, and reports only "cd" because the cooldown that SdkTestBase reset through cdEnd is
        // now running.
        XSAdSdk.showAd(reward, recorder);
        idle();
        XSAdSdk.showAd(reward, recorder);
        assertEquals(Arrays.asList("play", "over", "cd"), events);

        // With the cooldown ignored, the same ad plays again at once.
        reward.setCdIgnor(true);
        events.clear();
        XSAdSdk.showAd(reward, recorder);
        idle();
        assertEquals(Arrays.asList("play", "over"), events);

        // Without a main activity the show fails at once with a single error event, even though
        // the cooldown is ignored.
        AdVideoHelper.mainActivity = null;
        events.clear();
        XSAdSdk.showAd(reward, recorder);
        assertEquals(Arrays.asList("error"), events);
    }

    /**
     * Raises the SUCC count by one and asks for a gate with doubleV1 true. It then claims that
     * gate with sourceVideo false and waits for the single result that the callback adds.
     */
    private RedPacketRewardResult claimForcedPacket() {
        RedPacketServiceV3 service = ServiceManager.getService(RedPacketServiceV3.class);
        service.setSUCCCount(service.getSUCCCOUNT() + 1);
        String configId = gateConfig(true).getString("configId");
        List<RedPacketRewardResult> results = new ArrayList<>();
        service.getRedPacketReward(configId, false, results::add);
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void aForcedPacketIsClaimedAfterItsVideo() throws Exception {
        // This forceCfgs makes the claimed gate a forced one. With fullVideoNum 0, the config says
        // isFullVideo false and the claim pays 0.6, double the 0.3 of a plain first gate.
        serverConfig("init").add("forceCfgs", new JsonParser().parse("[{times: [1, -1], rate: [1]}]"));
        serverConfig("init").addProperty("fullVideoNum", 0);
        restartSdk();
        assertEquals("watched, so doubled", 0.6f, claimForcedPacket().value, 0.001);
        assertFalse(lastConfig().getJSONObject("config").getBooleanValue("isFullVideo"));

        // fullVideoNum 99 turns isFullVideo true, and the same claim pays only 0.3, since the
        // video counts as closed before playTime. Setting the redpacket playTime to 0 brings the
        // payout back to 0.6.
        serverConfig("init").addProperty("fullVideoNum", 99);
        restartSdk();
        assertEquals("closed before playTime: not watched", 0.3f, claimForcedPacket().value, 0.001);
        assertTrue(lastConfig().getJSONObject("config").getBooleanValue("isFullVideo"));
        serverConfig("redpacket").addProperty("playTime", 0);
        restartSdk();
        assertEquals(0.6f, claimForcedPacket().value, 0.001);
    }

    @Test
    public void channelEntriesWinOverBuiltInPlacements() {
        // With no channel entries, full and reward video resolve to built-in IDs, and an unknown
        // type gives null.
        assertEquals("b63007f69d9d28", ATAdID.getAdID(ATAdID.FULL_VIDEO));
        assertEquals("b63007f68cd5a8", ATAdID.getAdID(ATAdID.REWARD_VIDEO));
        assertNull(ATAdID.getAdID("splash"));
        // Entries under "official" replace only the full and reward IDs; interstitial, native and
        // banner keep their built-in values. The finally block clears both static maps so the
        // entries cannot reach later tests.
        ATAdID.hashMapFull.put("official", "channel-full");
        ATAdID.hashMapReward.put("official", "channel-reward");
        try {
            assertEquals("channel-full", ATAdID.getAdID(ATAdID.FULL_VIDEO));
            assertEquals("channel-reward", ATAdID.getAdID(ATAdID.REWARD_VIDEO));
            assertEquals("b63007f6a85800", ATAdID.getAdID(ATAdID.INTERSTITIAL));
            assertEquals("b6221b270ef682", ATAdID.getAdID(ATAdID.NATIVE_AD));
            assertEquals("b6221b271eda6d", ATAdID.getAdID(ATAdID.BANNER_AD));
        } finally {
            ATAdID.hashMapFull.clear();
            ATAdID.hashMapReward.clear();
        }
    }
}
