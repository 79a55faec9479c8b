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

    /**
     * The JVM system property jinbu.server (e.g. http://127.0.0.1:8080) points a base URL at that server:
     * scheme://host/path is used as jinbu.server/host/path. Unset, the URL stays as written.
     */
    public static String server(String url) {
        String server = System.getProperty("jinbu.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + "/" + url.substring(url.indexOf("://") + 3);
    }

    public enum AppType {
        DALRITIX,
        DALRITIX_TAIWAN
    }
}
