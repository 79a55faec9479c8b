package com.dalritix.util;

/**
 * Set the app type and debug mode before API loads; its static fields read them only once.
 */
public class AndroidUtils {

    public static AppType APP_TYPE = AppType.DALRITIX;
    private static boolean DEBUG = false;

    public static void setAppType(AppType type) {
        APP_TYPE = type;
    }

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public enum AppType {
        DALRITIX,
        DALRITIX_TAIWAN
    }
}
