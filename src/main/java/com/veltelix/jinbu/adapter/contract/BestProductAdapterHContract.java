/*
 * Declares a Model that receives ShopCategoryInfo.BestGoods lists and a View that offers
 * notifyAdapter and accepts an OnBestProductItemClickListener.
 */
package com.veltelix.jinbu.adapter.contract;

import com.veltelix.jinbu.listener.OnBestProductItemClickListener;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface BestProductAdapterHContract {

    interface Model {
        void setList(ArrayList<ShopCategoryInfo.BestGoods> bestGoodsList);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnBestProductItemClickListener listener);
    }

}
