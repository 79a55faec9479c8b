/*
 * Pairs the category screen's View with its Presenter. The presenter calls back into the View to
 * start the category request or to show the history sheet or toast. The Presenter receives both
 * adapters and runs the ID, category and history loads.
 */
package com.veltelix.jinbu.view.tenor.category;

import com.veltelix.jinbu.adapter.tenor.category.TenorCategoryAdapterContract;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapterContract;

public interface TenorCategoryContract {

    interface View {
        void callCategoryAPI();
        void showGifHistory();
        void showGifHistoryEmptyToast();
    }

    interface Presenter {
        void attachView(View view);
        void setAdapterView(TenorCategoryAdapterContract.View adapterView);
        void setAdapterModel(TenorCategoryAdapterContract.Model adapterModel);
        void setOnHistoryAdapterView(TenorGifHistoryAdapterContract.View onHistoryAdapterView);
        void setOnHistoryAdapterModel(TenorGifHistoryAdapterContract.Model onHistoryAdapterModel);
        /**
         * Expected to run before getTenorCategoryAPI, which reads back the ID this call stores.
         */
        void getAnonIdAPI(String api_key);
        void getTenorCategoryAPI(String api_key, String locale);
        void getGifHistory();
        void gifHistoryCheck();
    }
}
