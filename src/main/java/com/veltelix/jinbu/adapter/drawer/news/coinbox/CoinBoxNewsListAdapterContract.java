/*
 * Splits the coin-box news adapter's calls into two sides: the View side sets the click listener
 * and redraws, and the Model side hands over the list.
 */
package com.veltelix.jinbu.adapter.drawer.news.coinbox;

import com.dalritix.util.network.model.LockScreenNews;
import com.veltelix.jinbu.listener.OnClickCoinBoxNewListListener;

import java.util.List;

public interface CoinBoxNewsListAdapterContract {
    interface View {
        void setOnClickListener(OnClickCoinBoxNewListListener listener);

        void notifyAdapter();
    }

    interface Model {
        void setList(List<LockScreenNews.News> list);
    }
}
