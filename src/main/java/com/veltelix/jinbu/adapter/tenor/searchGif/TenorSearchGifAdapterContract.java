/*
 * Separates the GIF adapter's clearing call (View) from its result-loading call (Model), both
 * implemented by TenorSearchGifAdapter.
 */
package com.veltelix.jinbu.adapter.tenor.searchGif;

import com.dalritix.util.network.model.TenorCategoryDetail;

import java.util.ArrayList;

public interface TenorSearchGifAdapterContract {

    interface View {
        void gifAdapterClear();
    }

    interface Model {
        void setSearchResultListData(ArrayList<TenorCategoryDetail.Results> searchesResultLists);
    }
}
