/*
 * Declares the news popup contract. The presenter takes the list adapter's model and view halves
 * plus the dialog, then loads a given number of items. The view opens links or shows itself.
 */
package com.veltelix.jinbu.dialog.coinbox.news;

import com.veltelix.jinbu.adapter.drawer.news.coinbox.CoinBoxNewsListAdapterContract;

public interface CoinBoxNewsContract {

    interface View {

        void startInAppWebView(String url);
        void showPopup();

    }

    interface Presenter {

        void setCoinBoxNewsListAdapterModel(CoinBoxNewsListAdapterContract.Model mModel);
        void setCoinBoxNewsListAdapterView(CoinBoxNewsListAdapterContract.View mView);
        void attachView(CoinBoxNewsContract.View mView);
        void loadNewsData(int count);

    }

}
