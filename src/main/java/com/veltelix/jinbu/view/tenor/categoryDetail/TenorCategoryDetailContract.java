/*
 * Pairs the screen with its presenter: the activity implements View and receives paging offsets
 * and history results, while the presenter implements Presenter. The presenter must be given the
 * view and both adapters before any fetch, since its callbacks write to them.
 */
package com.veltelix.jinbu.view.tenor.categoryDetail;

import com.veltelix.jinbu.adapter.tenor.categoryDetail.TenorCategoryDetailAdapterContract;
import com.veltelix.jinbu.adapter.tenor.gifHistory.TenorGifHistoryAdapterContract;

public interface TenorCategoryDetailContract {

    interface View {
        /**
         * position is the next request offset as text; false for isRefresh stops further paging.
         */
        void inputCallPosition(String position, boolean isRefresh);
        void showGifHistory();              // 바텀시트 열기
        void showGifHistoryEmptyToast();    // gif 히스토리 empty 토스트 메시지
    }

    interface Presenter {
        void attachView(View view);
        void setOnAdapterView(TenorCategoryDetailAdapterContract.View adapterView);
        void setOnAdapterModel(TenorCategoryDetailAdapterContract.Model adapterModel);
        void setOnHistoryAdapterView(TenorGifHistoryAdapterContract.View adapterView);
        void setOnHistoryAdapterModel(TenorGifHistoryAdapterContract.Model adapterModel);

        /**
         * limit and position are sent as strings; position is the offset of the first result
         * wanted.
         */
        void getTenorCategoryDetail(String searchKeyword, String key, String locale, String limit, String position);
        void getGifHistory();               // 최근 사용 애니콘 가져오기
        void gifHistoryCheck();             // 최근 사용 애니콘 히스토리 사이즈 확인
    }
}
