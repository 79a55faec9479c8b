/*
 * Declares the trend GIF adapter's roles: View declares no methods, and Model lets callers replace
 * the GIF list.
 */
package com.veltelix.jinbu.adapter.tenor.trendGif;

import com.dalritix.util.network.model.TenorCategoryDetail.TinyGif;

import java.util.ArrayList;

public interface TenorTrendGifAdapterContract {

    interface View {

    }

    interface Model {

        void setListData(ArrayList<TinyGif> gifData);
    }

}
