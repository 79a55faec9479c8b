/*
 * Decides per data key whether a cached list is stale. It stores the last refresh time in
 * milliseconds through SP and compares it with a fixed lifetime in minutes looked up by key.
 * isCacheExpired both answers the question and, when it answers true, records now as the new
 * refresh time. initCacheTime resets the stored time to zero so the next check reports expired.
 */
package com.veltelix.jinbu.data;

import com.veltelix.jinbu.util.SP;

import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * 데이터 캐시 유틸리티
 *
 */
public class RepositoryCacheUtil {
    private static String TAG = "캐시유틸";

    public static String CACHE_KEY_RAFFLE_WINNER_LIST = "CACHE_KEY_RAFFLE_WINNER_LIST";
    public static String CACHE_KEY_RAFFLE_PRIZE_LIST = "CACHE_KEY_RAFFLE_PRIZE_LIST";
    public static String CACHE_KEY_MY_COUPON_LIST = "CACHE_KEY_MY_COUPON_LIST";
    public static String CACHE_KEY_SHOPPING_DATA_LIST = "CACHE_KEY_SHOPPING_DATA_LIST";

    private static int CACHE_MINUTE_RAFFLE_WINNER = 10;
    private static int CACHE_MINUTE_RAFFLE_PRIZE = 5;
    private static int CACHE_MINUTE_MY_COUPON = 1;
    /**
     * A lifetime of zero minutes means any check made after the stored millisecond reports
     * expired.
     */
    private static int CACHE_MINUTE_SHOPPING_DATA = 0;


    /** 캐시를 초기화하는 함수 */
    public static void initCacheTime(String cacheKey) {
      SP.getInstance().put(cacheKey, 0L, true);
    }

    /** 캐시가 만료되었는지 체크하는 함수 */
    public static boolean isCacheExpired(String cacheKey) {
        long savedCacheTime = SP.getInstance().getLong(cacheKey, 0L);

        if (savedCacheTime == 0) {
          savedCacheTime = new DateTime().getMillis();
          SP.getInstance().put(cacheKey, savedCacheTime, false);
            return true;
        } else {
            // The cutoff is now minus the key's lifetime. For example, a prize list stamped at T
            // with lifetime 5 and checked at T+4 min gives a cutoff of T-1 min, so it is still
            // fresh. Checked at T+6 min, the cutoff T+1 min passes T and the list expires.
            long cacheEndTime = new DateTime().minusMinutes(getCacheMinute(cacheKey)).getMillis();
            if (cacheEndTime > savedCacheTime) {
              long newCacheTime = new DateTime().getMillis();
              SP.getInstance().put(cacheKey, newCacheTime, false);
                return true;
            } else {
                return false;
            }
        }
    }


    private static HashMap<String, Integer> mCacheTimeMap;

    /** 캐시 타임 객체 조회용 */
    private static int getCacheMinute(String key) {
        if (mCacheTimeMap == null) {
            mCacheTimeMap = new HashMap<>();
            mCacheTimeMap.put(CACHE_KEY_RAFFLE_WINNER_LIST, CACHE_MINUTE_RAFFLE_WINNER);
            mCacheTimeMap.put(CACHE_KEY_RAFFLE_PRIZE_LIST, CACHE_MINUTE_RAFFLE_PRIZE);
            mCacheTimeMap.put(CACHE_KEY_MY_COUPON_LIST, CACHE_MINUTE_MY_COUPON);
            mCacheTimeMap.put(CACHE_KEY_SHOPPING_DATA_LIST, CACHE_MINUTE_SHOPPING_DATA);
        }

        return mCacheTimeMap.get(key);
    }
}
