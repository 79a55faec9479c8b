/*
 * Fetches category GIF pages and the recent-GIF history from TenorRepo and pushes the results into
 * the view and adapters it was given. mPosition totals the results received so far and is reported
 * back as the next offset. mHistoryLists holds the last history loaded, so gifHistoryCheck can
 * answer without another request. attachView and all four adapter setters must be called before
 * getTenorCategoryDetail or getGifHistory, because their callbacks use those references.
 */
package com.veltelix.jinbu.view.tenor.categoryDetail;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorGifHistory;
import com.veltelix.jinbu.adapter.tenor.categoryDetail.TenorCategoryDetailAdapterContract;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapterContract;

import kr.co.diordna.simplesharedpreferences.SSP;

public class TenorCategoryDetailPresenter implements TenorCategoryDetailContract.Presenter {

    private TenorCategoryDetailContract.View mView;
    private TenorCategoryDetailAdapterContract.View mAdapterView;
    private TenorCategoryDetailAdapterContract.Model mAdapterModel;
    private TenorGifHistoryAdapterContract.View mHistoryAdapterView;
    private TenorGifHistoryAdapterContract.Model mHistoryAdapterModel;
    private TenorRepo mTenorRepo;
    /**
     * Refilled from scratch on each successful history load; empty until the first one.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists;

    /**
     * Sum of all page sizes returned so far, used as the next offset.
     */
    private int mPosition;

    public TenorCategoryDetailPresenter() {
        mPosition = 0;
        mTenorRepo = TenorRepo.getInstance();
        mHistoryLists = new SimpleSize20LRUMap<>(20);
    }

    @Override
    public void attachView(TenorCategoryDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void setOnAdapterView(TenorCategoryDetailAdapterContract.View adapterView)  {
        mAdapterView = adapterView;
    }

    @Override
    public void setOnAdapterModel(TenorCategoryDetailAdapterContract.Model adapterModel) {
        mAdapterModel = adapterModel;
    }

    @Override
    public void setOnHistoryAdapterView(TenorGifHistoryAdapterContract.View adapterView) {
        mHistoryAdapterView = adapterView;
    }

    @Override
    public void setOnHistoryAdapterModel(TenorGifHistoryAdapterContract.Model adapterModel) {
        mHistoryAdapterModel = adapterModel;
    }

    @Override
    public void getTenorCategoryDetail(String searchKeyword, String key, String locale, String limit, String position) {
        // Without a non-empty "TENOR_A_NON_ID" value in SSP, no request is made and the view gets
        // no callback.
        String anon_id = SSP.getString("TENOR_A_NON_ID", null);
        if (ObjectUtils.isEmpty(anon_id)) return;
        mTenorRepo.getTenorCategoryDetail(searchKeyword, key, anon_id, locale, limit, position, new CallbackListener<TenorCategoryDetail>() {
            @Override
            public void onSuccess(TenorCategoryDetail model) {
                // For example, pages of 20 and 20 make the offset 40. An empty page ends the
                // paging.
                mPosition += model.getResults().size();
                mView.inputCallPosition(String.valueOf(mPosition), !ObjectUtils.isEmpty(model.getResults()));
                // The page reaches the adapter after the offset update, and an empty page is still
                // passed to setListData.
                mAdapterModel.setListData(model.getResults());
            }

            @Override
            public void onFailed() {
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                super.onError(error);
            }
        });
    }

    @Override
    public void getGifHistory() {
        mTenorRepo.getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> map) {
                // Clearing first makes the cache match the latest map instead of merging it with
                // older entries.
                mHistoryLists.clear();
                mHistoryLists.putAll(map);

                mHistoryAdapterModel.setListData(mHistoryLists);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void gifHistoryCheck() {
        // Counts only what the last successful getGifHistory stored; before any load, it shows the
        // empty toast.
        if (mHistoryLists.size() > 0) mView.showGifHistory();
        else mView.showGifHistoryEmptyToast();
    }
}
