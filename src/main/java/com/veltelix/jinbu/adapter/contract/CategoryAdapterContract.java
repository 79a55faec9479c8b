/*
 * Declares a Model that receives ShopCategoryInfo.Category lists and reports a count, and a View
 * that offers notifyAdapter and accepts an OnShopCategoryClickListener.
 */
package com.veltelix.jinbu.adapter.contract;

import com.veltelix.jinbu.listener.OnShopCategoryClickListener;
import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

import java.util.ArrayList;

public interface CategoryAdapterContract {

    interface Model {
        void setList(ArrayList<ShopCategoryInfo.Category> list);

        int getAdapterCount();

    }
    interface View {
        void notifyAdapter();

        void setOnClickListener(OnShopCategoryClickListener listener);
    }
}
