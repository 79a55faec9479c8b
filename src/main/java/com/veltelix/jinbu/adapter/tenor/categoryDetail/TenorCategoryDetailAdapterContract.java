/*
 * Pairs the detail adapter's empty View role with a Model role whose single method hands in a page
 * of category results.
 */
package com.veltelix.jinbu.adapter.tenor.categoryDetail;

import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public interface TenorCategoryDetailAdapterContract {

    interface View {}

    interface Model {
        void setListData(ArrayList<TenorCategoryDetail.Results> mOldLists);
    }
}
