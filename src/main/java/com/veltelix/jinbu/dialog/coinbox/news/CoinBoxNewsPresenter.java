/*
 * Loads lock-screen news from NewsRepo, shuffles it, keeps the first limitCount items, pushes them
 * into the adapter and shows the dialog. It also acts as the adapter's item click listener,
 * logging the tapped position and asking the view to open the item's link. The adapter model and
 * view must be set before loadNewsData, since the callback uses both.
 */
package com.veltelix.jinbu.dialog.coinbox.news;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.news.NewsRepo;
import com.dalritix.util.network.model.LockScreenNews;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.adapter.drawer.news.coinbox.CoinBoxNewsListAdapterContract;
import com.veltelix.jinbu.listener.OnClickCoinBoxNewListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoinBoxNewsPresenter implements CoinBoxNewsContract.Presenter, OnClickCoinBoxNewListListener {

    private CoinBoxNewsContract.View mView;
    private CoinBoxNewsListAdapterContract.Model mNewsListAdapterModel;
    private CoinBoxNewsListAdapterContract.View mNewsListAdapterView;


    @Override
    public void setCoinBoxNewsListAdapterModel(CoinBoxNewsListAdapterContract.Model model) {
        this.mNewsListAdapterModel = model;
    }

    @Override
    public void setCoinBoxNewsListAdapterView(CoinBoxNewsListAdapterContract.View view) {
        this.mNewsListAdapterView = view;
        // Registers this presenter as the row click listener, so taps reach onClickNewsItem.
        this.mNewsListAdapterView.setOnClickListener(this);
    }

    @Override
    public void attachView(CoinBoxNewsContract.View view) {
        this.mView = view;
    }

    @Override
    public void loadNewsData(final int limitCount) {
        NewsRepo.getInstance().getLockScreenNews(new CallbackListener<ArrayList<LockScreenNews.News>>() {
            @Override
            public void onSuccess(ArrayList<LockScreenNews.News> items) {
                try {
                    // Shuffles the received list in place, so each popup shows a random selection.
                    Collections.shuffle(items);
                    // If fewer items than limitCount arrive, subList throws and the catch calls
                    // onFailed, so the popup is never shown. For example, 3 items with limitCount
                    // 5 takes this path.
                    List<LockScreenNews.News> limitedList = items.subList(0, limitCount);
                    mNewsListAdapterModel.setList(limitedList);
                    mNewsListAdapterView.notifyAdapter();
                    mView.showPopup();
                } catch (IndexOutOfBoundsException e) {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onClickNewsItem(String url, int position) {
        // Appends the position to the event name, so position 2 logs "lock_popup_news_item2".
        DalriTixApp.firebase("lock_popup_news_item"+position);
        mView.startInAppWebView(url);
    }
}
