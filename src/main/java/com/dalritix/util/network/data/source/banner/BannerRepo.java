/*
 * Process-wide singleton that serves banner data, adding an in-memory cache and result checks on
 * top of BannerRemoteDataSource. getBanner returns the stored list when the cache key has not
 * expired and the position matches. Otherwise it fetches, sorts by order, shuffles banners that
 * share an order, then stores the list with its position and returns it. getDrawerBanner adds an
 * image-URL check, and postBannerLog passes straight through.
 */
package com.dalritix.util.network.data.source.banner;

import android.text.TextUtils;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.DrawerBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BannerRepo implements BannerSource {

    /**
     * Created lazily on the first getInstance call and then kept in this static field for later
     * calls.
     */
    private static BannerRepo mInstance;
    private BannerRemoteDataSource mBannerRemoteDataSource;

    /**
     * Holds the wrapped, shuffled list from shuffleBannerEqualOrder; the same instance is handed
     * to every caller that hits the cache.
     */
    private ArrayList<Banner.Result> mCachingDrawerBannerList;
    /**
     * Position that mCachingDrawerBannerList was loaded for; both fields are set together, and
     * only after a non-empty fetch.
     */
    private String mCachingBannerPosition;

    public static BannerRepo getInstance() {
        if (mInstance == null) {
            mInstance = new BannerRepo();
        }
        return mInstance;
    }

    private BannerRepo() {
        mBannerRemoteDataSource = new BannerRemoteDataSource();
    }

    @Override
    public void getBanner(final String position, final CallbackListener<ArrayList<Banner.Result>> callbackListener) {
        // A cached list is served only while the cache key has not expired and a list was stored.
        // The cached list is served only for the position it was loaded for.
        if (!RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_BANNER_DATA_LIST) && mCachingDrawerBannerList != null
                && TextUtils.equals(mCachingBannerPosition, position)) {
            callbackListener.onSuccess(mCachingDrawerBannerList);
        } else {
            mBannerRemoteDataSource.getBanner(position, new CallbackListener<ArrayList<Banner.Result>>() {
                @Override
                public void onSuccess(ArrayList<Banner.Result> result) {
                    // Null and empty lists both count as failures and leave the cache fields
                    // untouched, so any earlier list stays stored.
                    if (result == null || result.size() == 0) {
                        callbackListener.onFailed();
                    } else {
                        // Sorting ascending by order puts equal orders next to each other, so the
                        // groups in shuffleBannerEqualOrder come out in ascending order.
                        Collections.sort(result, new Comparator<Banner.Result>() {
                            @Override
                            public int compare(Banner.Result o1, Banner.Result o2) {
                                return o1.getOrder() - o2.getOrder();
                            }
                        });
                        mCachingDrawerBannerList = shuffleBannerEqualOrder(result);
                        mCachingBannerPosition = position;
                        callbackListener.onSuccess(mCachingDrawerBannerList);
                    }
                }

                @Override
                public void onFailed() {
                    callbackListener.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    super.onError(error);
                }
            });
        }
    }

    @Override
    public void postBannerLog(String logData, String registerDate) {
        mBannerRemoteDataSource.postBannerLog(logData, registerDate);
    }

    @Override
    public void getDrawerBanner(String position, final CallbackListener<DrawerBanner.Result> callbackListener) {
        mBannerRemoteDataSource.getDrawerBanner(position, new CallbackListener<DrawerBanner.Result>() {
            @Override
            public void onSuccess(DrawerBanner.Result result) {
                // result is non-null here because the remote source calls onSuccess only with a
                // non-null result; a null or empty image URL is reported as a failure.
                if (TextUtils.isEmpty(result.getImageUrl())) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onFailed() {
                callbackListener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    /**
     * Shuffles banners within each group of equal order while keeping the groups in first-seen
     * order. It then puts the last banner again at the front and the first banner again at the
     * end. Example: sorted A(1), B(1), C(2) may become B, A, C and then C, B, A, C, B, so n
     * banners give n+2 entries. Lists of zero or one banner come back unchanged and unwrapped.
     */
    private ArrayList<Banner.Result> shuffleBannerEqualOrder(ArrayList<Banner.Result> bannerList) {
        if (bannerList.size() <= 1) {
            return bannerList;
        }

        ArrayList<Banner.Result> newBannerList = new ArrayList<>();
        ArrayList<Banner.Result> orderBannerList = new ArrayList<>();
        ArrayList<Integer> orderList = new ArrayList<>();

        // Collects the distinct order values in the order they first appear.
        for (Banner.Result banner : bannerList) {
            if (!orderList.contains(banner.getOrder())) {
                orderList.add(banner.getOrder());
            }
        }

        for (int order : orderList) {
            // One scratch list is reused for every group; addAll copies its elements into
            // newBannerList before the next clear.
            orderBannerList.clear();
            for (Banner.Result banner : bannerList) {
                if (order == banner.getOrder()) {
                    orderBannerList.add(banner);
                }
            }
            Collections.shuffle(orderBannerList);
            newBannerList.addAll(orderBannerList);
        }

        Banner.Result lastBanner = newBannerList.get(newBannerList.size() - 1);
        Banner.Result firstBanner = newBannerList.get(0);
        newBannerList.add(0, lastBanner);
        newBannerList.add(newBannerList.size(), firstBanner);

        return newBannerList;
    }
}
