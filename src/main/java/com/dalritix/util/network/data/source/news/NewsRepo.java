/*
 * Singleton news repository that fetches the whole news set, splits it into per-tab lists, and
 * pushes slices of one tab's list to list areas registered by index, plus a shuffled pick set to a
 * grid callback. getNews refetches when the RepositoryCacheUtil check returns true or nothing is
 * categorized yet; otherwise it delivers from the cached map. List callbacks must be registered
 * before getNews runs. Lock screen news is cached separately as a plain list.
 */
package com.dalritix.util.network.data.source.news;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.LockScreenNews;
import com.dalritix.util.network.model.ZumNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsRepo implements NewsSource {
    /**
     * Value of the base tab. It receives every news item and is the only tab that feeds the grid
     * callback and uses the 7-then-8 area sizes.
     */
    public static final String NEWS_BASE_VALUE = "종합";

    // NEWS 데이터 1depth key
    public static final String NEWS_KEY_TAB_NAME = "NEWS_KEY_TAB_NAME";
    public static final String NEWS_KEY_TAB_VALUE = "NEWS_KEY_TAB_VALUE";
    public static final String NEWS_KEY_TAB_IMAGE = "NEWS_KEY_TAB_IMAGE";
    public static final String NEWS_KEY_RESULT = "NEWS_KEY_RESULT";

    private static NewsRepo mInstance;
    public static NewsRepo getInstance() {
        if (mInstance == null) {
            mInstance = new NewsRepo();
        }
        return mInstance;
    }

    private NewsRemoteDataSource mNewsRemoteDataSource;
    /**
     * Set on each getNews call before any fetch, and set again after a fetch is categorized, so it
     * follows the grid tab list that is delivered.
     */
    private boolean mIsRequestGridNews = false;
    private NewsRepo() {
        mNewsRemoteDataSource = new NewsRemoteDataSource();
    }
    private HashMap<String, ArrayList<ZumNews.Result>> mCategorizedNewsMap;


    /**
     * Item count for the area being filled. deliveryNews rewrites it for each area, so the initial
     * 7 is only a default.
     */
    private int NEWS_LIST_UNIT_COUNT = 7;
    private ArrayList<ZumNews.Result> mNewsPickList;
    /**
     * Tab values taken from the tab image entry; a requested value found here switches delivery to
     * grid mode.
     */
    private ArrayList<String> mOnlyGridNewsTabList;
    /**
     * List area callbacks keyed by area index. deliveryNews looks them up with keys 0 to size
     * minus 1, so indexes must be registered without gaps.
     */
    private Map<Integer, OnNewsListCallback> mOnNewsListCallbackList;
    private OnNewsGridCallback mOnNewsGridCallback;
    @Override
    public void getNews(final String name, final String value, final CallbackListener<Map<String, ArrayList>> tabCallbackListener) {
        // Computed before the fetch so that cached delivery uses it. On a first fetch
        // mOnlyGridNewsTabList is still null, so this yields false until it is recomputed after
        // categorizing.
        mIsRequestGridNews = checkOnlyShowGridNews(value);


        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_ZUMNEWS_DATA_LIST)
                || mCategorizedNewsMap == null) {
            mNewsRemoteDataSource.getNews(null, null, new CallbackListener<Map<String, ArrayList>>() {
                @Override
                public void onSuccess(Map<String, ArrayList> map) {
                    if (map == null || map.isEmpty()) {
                        tabCallbackListener.onFailed();
                        return;
                    }

                    // The caller gets the raw map before categorizing. categorizeNewsList then
                    // removes the base value from the tab value list and items from the result
                    // list, and these are the same list objects held in this map.
                    tabCallbackListener.onSuccess(map);
                    categorizeNewsList(map);
                    // Recomputed now that categorizeNewsList has filled mOnlyGridNewsTabList from
                    // this response.
                    mIsRequestGridNews = checkOnlyShowGridNews(value);
                    deliveryNews(value);
                }

                @Override
                public void onFailed() {
                    tabCallbackListener.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    // The error goes only to the inherited handler; tabCallbackListener gets no
                    // call in this case.
                    super.onError(error);
                }
            });
        } else {
            deliveryNews(value);
        }
    }

    private ArrayList<LockScreenNews.News> mCachingLockScreenNewsList;
    @Override
    public void getLockScreenNews(final CallbackListener<ArrayList<LockScreenNews.News>> callbackListener) {
        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_LOCKSCREEN_NEWS_DATA_LIST)
                || mCachingLockScreenNewsList == null) {
            mNewsRemoteDataSource.getLockScreenNews(new CallbackListener<ArrayList<LockScreenNews.News>>() {
                @Override
                public void onSuccess(@NonNull ArrayList<LockScreenNews.News> newsList) {
                    // The remote source never passes null here, so only an empty list needs
                    // checking. An empty list is reported as a failure and not cached.
                    if (newsList.size() == 0) {
                        callbackListener.onFailed();
                        return;
                    }

                    mCachingLockScreenNewsList = newsList;
                    callbackListener.onSuccess(newsList);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    callbackListener.onFailed();
                }

                @Override
                public void onError(com.dalritix.util.network.model.Error error) {
                    super.onError(error);
                }
            });
        } else {
            callbackListener.onSuccess(mCachingLockScreenNewsList);
        }
    }



    /**********************************************************************
     * 뉴스 (카테고리 나누기 + 5분참고 항목) util 메소드
     **********************************************************************/
    /**
     * 첫번째 요청 원본 뉴스리스트와 cashwalk에서 받은 탭정보를 기반으로 정렬된 item list를 map으로 만들고 localcache함.
     */
    private void categorizeNewsList(Map<String, ArrayList> originNewsMap) {
        mOnlyGridNewsTabList = originNewsMap.get(NewsRepo.NEWS_KEY_TAB_IMAGE);
        mNewsPickList = new ArrayList<>();

        ArrayList<String> newsTabValueList = originNewsMap.get(NEWS_KEY_TAB_VALUE);
        ArrayList<ZumNews.Result> originNewsList = originNewsMap.get(NEWS_KEY_RESULT);


        // The base tab is filled separately with a copy of every item, made before the loop below
        // removes items from originNewsList.
        newsTabValueList.remove(NEWS_BASE_VALUE);
        mCategorizedNewsMap = new HashMap<>();
        mCategorizedNewsMap.put(NEWS_BASE_VALUE, new ArrayList(originNewsList));

        boolean isMakeNewsPickFlag = true;
        // Tabs claim items in list order: an item moves to the first tab whose value contains its
        // category as a substring, and is removed so later tabs never see it. E.g. tab values AB
        // and C with item categories B, C and empty give AB the B item and C the C item, while the
        // empty-category item stays only in the base tab.
        for (String itemTypes : newsTabValueList) {
            ArrayList<ZumNews.Result> categorizedNewsList = new ArrayList ();
            Iterator<ZumNews.Result> itemIterator = originNewsList.iterator();

            while (itemIterator.hasNext()) {
                ZumNews.Result newsItem = itemIterator.next();

                // 5분참고를 등록하기 위한 처리. 첫 번째 탭을 순회할 때만 담음.
                if (isMakeNewsPickFlag && !TextUtils.isEmpty(newsItem.getAuthor())) {
                    mNewsPickList.add(newsItem);
                }

                // 탭 값에 API category 값이 포함되면 해당 탭으로 분류하고 원본 리스트에서 제거함.
                String category = newsItem.getCategory();
                if (TextUtils.isEmpty(category)) {
                    continue;
                }

                if (itemTypes.contains(category)) {
                    categorizedNewsList.add(newsItem);
                    itemIterator.remove();
                }

            }

            isMakeNewsPickFlag = false;
            mCategorizedNewsMap.put(itemTypes, categorizedNewsList);
        }
    }

    /**
     * 전달 받은 카테고리 category value 값에 따라 캐싱된 뉴스 리스트 중 해당 item list를 뉴스 목록 전체 리스너와 그리드영역 리스너를 호출한다.
     * 1. 종합 탭은 5분참고 리스트를 섞어 그리드 영역에 전달.
     * 2. 등록된 영역 별로 나눈 리스트를 리스너에 전달.
     */
    private void deliveryNews(String categoryNames) {
        // Nothing is delivered when the map is empty, and the map itself only exists once
        // addOnNewsListCallback has been called.
        if (mOnNewsListCallbackList.isEmpty())
            return;

        // 1. list를 만들 영역 갯수를 가져옴.
        int arrayCapacity = mOnNewsListCallbackList.size();

        // 종합 탭인지 구분 여부.
        boolean isHomeTab = categoryNames.equals(NEWS_BASE_VALUE);

        // 종합 탭이면 5분참고 리스트가 8개 이상일 때 섞어서 8개를 그리드 영역에 전달.
        if (isHomeTab) {
            // Shuffles the stored pick list in place, so each base-tab delivery can show a
            // different set of eight. With fewer than eight picks the grid callback is not called.
            Collections.shuffle(mNewsPickList);
            int gridItemLimitCount = 8;
            if (mNewsPickList.size() >= gridItemLimitCount) {
                ArrayList<ZumNews.Result> gridItmeList = new ArrayList<>();
                for (int i = 0; i < gridItemLimitCount; i++)
                    gridItmeList.add(mNewsPickList.get(i));
                mOnNewsGridCallback.onSuccess(gridItmeList);
            }
        }


        // resultItemIndex is declared once for the whole loop, so areas take consecutive slices.
        // E.g. the base tab with four areas and 40 items gives the areas items 0–6, 7–13, 14–20
        // and 21–28. Once items run out, later areas get empty lists.
        for (int i = 0, resultItemIndex = 0; i < arrayCapacity; i++) {
            ArrayList<ZumNews.Result> resultNewsType = mCategorizedNewsMap.get(categoryNames);
            ArrayList<ZumNews.Result> deliveryItemList = new ArrayList<>();

            // 2. 영역별 아이템 갯수: 종합 탭은 앞 3개 영역 7개, 이후 8개. 나머지 탭은 7개, 그리드 전용 탭은 8개.
            if (isHomeTab) {
                NEWS_LIST_UNIT_COUNT = (i < 3) ? 7 : 8;
            } else {
                NEWS_LIST_UNIT_COUNT = 7;
            }


            // In grid mode every area takes eight items, overriding both size rules above.
            if (mIsRequestGridNews)
                NEWS_LIST_UNIT_COUNT = 8;

            while(resultItemIndex < resultNewsType.size() && deliveryItemList.size() < NEWS_LIST_UNIT_COUNT) {
                deliveryItemList.add(resultNewsType.get(resultItemIndex));
                resultItemIndex++;
            }


            if (mIsRequestGridNews)
                mOnNewsListCallbackList.get(i).onSuccessGrid(deliveryItemList);
            else {
                // Outside the base tab only the first three areas receive items and later areas
                // get an empty list; grid mode has no such limit.
                if (!isHomeTab && i >= 3) {
                    // 종합 탭이 아니면 4번째 영역부터는 빈 리스트를 전달함.
                    deliveryItemList = new ArrayList<>();
                }

                mOnNewsListCallbackList.get(i).onSuccessList(deliveryItemList);
            }
        }
    }

    private boolean checkOnlyShowGridNews(String value) {
        // Returns false for an empty value and before the first categorization, while the
        // grid-only list is still null. Otherwise a tab counts only on an exact string match.
        if (TextUtils.isEmpty(value) || mOnlyGridNewsTabList == null) {
            return false;
        }

        for (String tabValue : mOnlyGridNewsTabList) {
            if (value.equals(tabValue)) {
                return true;
            }
        }

        return false;
    }

    public void addOnNewsListCallback(int index, OnNewsListCallback onNewsListCallback) {
        if (mOnNewsListCallbackList == null)
            mOnNewsListCallbackList = new HashMap<>();

        mOnNewsListCallbackList.put(index, onNewsListCallback);
    }

    public void setOnNewsGridCallback(OnNewsGridCallback onNewsGridCallback) {
        // Used only by base-tab deliveries with at least eight picks, so it must be set before
        // those.
        mOnNewsGridCallback = onNewsGridCallback;
    }

    public interface OnNewsListCallback {
        /**
         * 리스트 영역에 바인드될 뉴스 리스트
         */
        void onSuccessList(ArrayList<ZumNews.Result> newsList);
        /**
         * 그리드 영역에 바인드될 뉴스 리스트
         */
        void onSuccessGrid(ArrayList<ZumNews.Result> newsList);
    }

    public interface OnNewsGridCallback {
        void onSuccess(ArrayList<ZumNews.Result> newsList);
    }
}
