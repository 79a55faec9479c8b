/*
 * Declares a Model fed RafflePrize.Result lists and a View whose setOnClickListener takes no
 * listener argument.
 */
package com.veltelix.jinbu.adapter.contract;

import com.veltelix.jinbu.util.retrofit.model.RafflePrize;

import java.util.ArrayList;

public interface BestProductAdapterVContract {

    interface Model {
        void setList(ArrayList<RafflePrize.Result> bestGoodsList);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener();
    }

}
