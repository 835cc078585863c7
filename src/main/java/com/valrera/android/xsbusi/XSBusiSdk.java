package com.valrera.android.xsbusi;

import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.sdk.view.WithdrawView;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.LuckDrawServiceV3;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.android.xsbusi.service.WithdrawServiceV5;

import java.util.List;

import standin.WeChatSignIn;

/**
 * What the SDK's screens and services ask of the player's account and of the server's config.
 */
public class XSBusiSdk {

    private static InitConfigService.Values initConfig() {
        return ServiceManager.getService(InitConfigService.class).values();
    }

    private static GameDataService gameData() {
        return ServiceManager.getService(GameDataService.class);
    }

    /** Withdraw tiers other than 0.3 show "???" until this many gates are passed. */
    public static int getQuestionMarkNum() {
        return initConfig().questionMarkNum;
    }

    public static int getSUCCCount() {
        return ServiceManager.getService(RedPacketServiceV3.class).getSUCCCOUNT();
    }

    public static String getCashAmount() {
        return gameData().getBalance();
    }

    public static String getUserAmount() {
        return gameData().getBalance();
    }

    /**
     * Opens the withdraw screen over the main activity, once the withdraw tiers are loaded.
     */
    public static void openWithdraw() {
        WithdrawServiceV5 service = ServiceManager.getService(WithdrawServiceV5.class);
        service.updateConfig(() -> WithdrawView.show(service.getItems()));
    }

    /**
     * Signs in with WeChat and binds that account to the player on the server.
     */
    public static void wxBind(WxHandler.WXLoginResultCallback callback) {
        WeChatSignIn.authorize(code -> gameData().wxBind(code, callback));
    }

    public static void onScore(int score) {
        XSSdk.onEvent("score", "{\"score\":" + score + "}");
    }

    public static boolean isCoopChannel() {
        List<String> channels = initConfig().coopChannels;
        return channels != null && channels.contains(ChannelTools.getChannel());
    }

    /** Whether the server knows where this install came from. */
    public static boolean hasAttr() {
        return initConfig().attr;
    }

    /** Below this amount a passed gate shows the red packet as UI type 5, else 6. */
    public static double qtUIAmount() {
        return initConfig().qtUIAmount;
    }

    /** Whether the player is told ahead that the coming video doubles the reward. */
    public static boolean getForecast() {
        return initConfig().forecast;
    }

    /** Whether answering a question may be followed by an interstitial. */
    public static boolean isAnswerInsertion() {
        return initConfig().answerInsertion;
    }

    /** The daily gate count at which the withdraw tiers are fetched again. */
    public static int getWithdrawSecondLimit() {
        return initConfig().withdrawSecondLimit;
    }

    public static void refreshAccount() {
        gameData().updateConfig(null);
    }

    public static boolean isWarning() {
        return ServiceManager.getService(LuckDrawServiceV3.class).isWarning();
    }
}
