package com.valrera.android.xsbusi.bridge;

/**
 * Holds the bridge that the game calling this SDK hands in; the SDK reports to it.
 */
public class BridgeHelper {

    public interface Bridge {
        void XSSdkCallback(String type, String json);
    }

    private static Bridge bridge;

    public static void setBridge(Bridge gameBridge) {
        bridge = gameBridge;
    }

    public static Bridge getBridge() {
        return bridge;
    }
}
