/*
 * Decides whether a cached request may be refreshed by keeping a last-refresh timestamp per key in
 * SSP preferences. isCacheExpired reads that stamp and compares it with a per-key window from
 * getCacheMinute. Each true result also restamps the key, so it opens a new window. initCacheTime
 * zeroes the stamp to force the next check to return true.
 */
package com.dalritix.util.network.data;

import com.dalritix.util.AndroidUtils;

import java.util.HashMap;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.joda.time.DateTime;

public class RepositoryCacheUtil {

	/**
	 * Each key doubles as the SSP preference name and the lookup key into the minute map below.
	 */
	public static String CACHE_KEY_S3_UPDATE_VERSION = "CACHE_KEY_S3_UPDATE_VERSION";
	public static String CACHE_KEY_RAFFLE_PRIZE_LIST = "CACHE_KEY_RAFFLE_PRIZE_LIST";
	public static String CACHE_KEY_RAFFLE_WINNER_LIST = "CACHE_KEY_RAFFLE_WINNER_LIST";

	public static String CACHE_KEY_SHOPPING_DATA_LIST = "CACHE_KEY_SHOPPING_DATA_LIST";
	public static String CACHE_KEY_BANNER_DATA_LIST = "CACHE_KEY_BANNER_DATA_LIST";
	public static String CACHE_KEY_REALTIMEWORD_DATA_LIST = "CACHE_KEY_REALTIMEWORD_DATA_LIST";
	public static String CACHE_KEY_ZUMNEWS_DATA_LIST = "CACHE_KEY_ZUMNEWS_DATA_LIST";

	public static String CACHE_KEY_LOCKSCREEN_NEWS_DATA_LIST = "CACHE_KEY_LOCKSCREEN_NEWS_DATA_LIST";;


	private static String TAG = "캐시유틸";
	/**
	 * Window lengths in minutes, used only when AndroidUtils.isDebug() is false; in debug every
	 * window is 0.
	 */
	private static int CACHE_MINUTE_S3_UPDATE_VERSION = 10;
	private static int CACHE_MINUTE_RAFFLE_PRIZE = 5;
	private static int CACHE_MINUTE_RAFFLE_WINNER = 10;
	private static int CACHE_MINUTE_SHOPPING_DATA = 1;
	private static int CACHE_MINUTE_BANNER_DATA;
	private static int CACHE_MINUTE_REALTIMEWORD_DATA = 1;
	private static int CACHE_MINUTE_ZUMNEWS_DATA = 5;
	private static int CACHE_MINUTE_LOCKSCREEN_NEWS_DATA = 60;
	/**
	 * Built once on first use, so the debug flag is read only at that moment.
	 */
	private static HashMap<String, Integer> mCacheTimeMap;

	/**
	 * Zero is the sentinel isCacheExpired treats as "never refreshed".
	 */
	public static void initCacheTime(String keyName) {
		SSP.openEdit().putLong(keyName, 0L).apply();
	}

	/**
	 * 설정된 시간이내의 요청만 수락함
	 */
	public static boolean isCacheExpired(String keyName) {

		long preferenceMillis = SSP.getLong(keyName, 0);

		// An unset or reset key counts as expired immediately, and the current time is recorded.
		if(preferenceMillis == 0) {
			long nowMillis = new DateTime().getMillis();
			SSP.openEdit().put(keyName, nowMillis).apply();
			return true;
		}

		// Example: with a 5-minute window and a stamp of 12:00, a check at 12:04 compares 11:59 <
		// 12:00 and returns false. A check at 12:06 compares 12:01 > 12:00, restamps the key and
		// returns true.
		DateTime nowDateTime =  new DateTime().minusMinutes(getCacheMinute(keyName));
		long nowMininusCacheMillis = nowDateTime.getMillis();
		if(nowMininusCacheMillis > preferenceMillis) {
			long nowMillis = new DateTime().getMillis();
			SSP.openEdit().put(keyName, nowMillis).apply();
			return true;
		}
		return false;
	}

	private static int getCacheMinute(String keyName) {
		if(mCacheTimeMap == null) {
			mCacheTimeMap = new HashMap<>();
			mCacheTimeMap.put(CACHE_KEY_S3_UPDATE_VERSION, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_S3_UPDATE_VERSION);
			mCacheTimeMap.put(CACHE_KEY_RAFFLE_WINNER_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_RAFFLE_WINNER);
			mCacheTimeMap.put(CACHE_KEY_RAFFLE_PRIZE_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_RAFFLE_PRIZE);
			mCacheTimeMap.put(CACHE_KEY_SHOPPING_DATA_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_SHOPPING_DATA);
			mCacheTimeMap.put(CACHE_KEY_BANNER_DATA_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_BANNER_DATA);
			mCacheTimeMap.put(CACHE_KEY_REALTIMEWORD_DATA_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_REALTIMEWORD_DATA);
			mCacheTimeMap.put(CACHE_KEY_ZUMNEWS_DATA_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_ZUMNEWS_DATA);
			mCacheTimeMap.put(CACHE_KEY_LOCKSCREEN_NEWS_DATA_LIST, AndroidUtils.isDebug() ? 0 : CACHE_MINUTE_LOCKSCREEN_NEWS_DATA);
		}

		// A key missing from the map yields null, and unboxing it to int throws
		// NullPointerException.
		return mCacheTimeMap.get(keyName);
	}
}
