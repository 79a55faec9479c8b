/*
 * Loads the data for the Tenor category screen through TenorRepo and hands the results to the two
 * adapters, keeping an anonymous ID in shared preferences under "TENOR_A_NON_ID". getAnonIdAPI
 * makes sure that ID exists and then asks the view to start the category request. That request
 * reads the ID back and fills the category adapter with the returned tags. getGifHistory copies
 * the repository's history map into a local map that both the history adapter and gifHistoryCheck
 * use. The view and both adapters must be set before any load starts, since the callbacks use them
 * without checks.
 */
package com.veltelix.jinbu.view.tenor.category;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.TenorAnonId;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorGifHistory;
import com.veltelix.jinbu.adapter.tenor.category.TenorCategoryAdapterContract;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapterContract;

import kr.co.diordna.simplesharedpreferences.SSP;

public class TenorCategoryPresenter implements TenorCategoryContract.Presenter {
    private TenorRepo mTenorRepo;
    private TenorCategoryContract.View mView;
    private TenorCategoryAdapterContract.View mAdapterView;
    private TenorCategoryAdapterContract.Model mAdapterModel;
    private TenorGifHistoryAdapterContract.View mHistoryAdapterView;
    private TenorGifHistoryAdapterContract.Model mHistoryAdapterModel;
    /**
     * Local copy of the last history result; it stays empty until getHistory succeeds.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists;

    public TenorCategoryPresenter(){
        mTenorRepo = TenorRepo.getInstance();
        mHistoryLists = new SimpleSize20LRUMap<>(20);
    }

    @Override
    public void attachView(TenorCategoryContract.View view) {
        this.mView = view;
    }

    @Override
    public void setAdapterView(TenorCategoryAdapterContract.View adapterView) {
        mAdapterView = adapterView;
    }

    @Override
    public void setAdapterModel(TenorCategoryAdapterContract.Model adapterModel) {
        mAdapterModel = adapterModel;
    }

    @Override
    public void setOnHistoryAdapterView(TenorGifHistoryAdapterContract.View onHistoryAdapterView) {
        mHistoryAdapterView = onHistoryAdapterView;
    }

    @Override
    public void setOnHistoryAdapterModel(TenorGifHistoryAdapterContract.Model onHistoryAdapterModel) {
        mHistoryAdapterModel = onHistoryAdapterModel;
    }

    @Override
    public void getAnonIdAPI(String api_key) {
        String a_non_id = SSP.getString("TENOR_A_NON_ID", null);

        // A new ID is requested only when none is stored, so later calls skip the network and go
        // straight to the category request.
        if (ObjectUtils.isEmpty(a_non_id)) {
            mTenorRepo.getTenorAnonId(api_key, new CallbackListener<TenorAnonId>() {
                @Override
                public void onSuccess(TenorAnonId response) {
                    SSP.openEdit().putString("TENOR_A_NON_ID", response.getAnon_id()).apply();
                    // The ID is stored before the view is notified, because the category request
                    // that follows reads it from preferences.
                    mView.callCategoryAPI();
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
        } else {
            mView.callCategoryAPI();
        }
    }

    @Override
    public void getTenorCategoryAPI(String api_key, String locale) {
        // This is null if no ID was stored, and the value is passed to the repository as is.
        String a_non_id = SSP.getString("TENOR_A_NON_ID", null);

        mTenorRepo.getTenorCategory(api_key, a_non_id, locale, new CallbackListener<TenorCategory>() {
            @Override
            public void onSuccess(TenorCategory response) {
                mAdapterModel.setCategoryList(response.getTags());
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
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> response) {
                // The map is cleared first so that entries absent from the new response do not
                // linger alongside it.
                mHistoryLists.clear();
                mHistoryLists.putAll(response);
                mHistoryAdapterModel.setListData(mHistoryLists);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void gifHistoryCheck() {
        // The decision rests on the cached copy only; this call makes no request of its own.
        if (mHistoryLists.size() > 0) {
            mView.showGifHistory();
        } else {
            mView.showGifHistoryEmptyToast();
        }
    }
}
