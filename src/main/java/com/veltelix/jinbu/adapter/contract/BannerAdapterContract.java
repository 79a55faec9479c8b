/*
 * Declares a Model that holds Banner.Result items, returns one by position and reports a count,
 * and a View that refreshes and takes a banner click listener.
 */
package com.veltelix.jinbu.adapter.contract;

import com.dalritix.util.network.model.Banner;
import com.veltelix.jinbu.listener.OnClickBannerListener;

import java.util.ArrayList;

public interface BannerAdapterContract {

    interface Model {
        void setList(ArrayList<Banner.Result> list);

        Banner.Result getItem(int position);

        int getAdapterCount();
    }

    interface View {
        void notifyAdapter();

        void setOnBannerClickListener(OnClickBannerListener listener);

    }
}
