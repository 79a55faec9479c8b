/*
 * Declares a Model that receives RafflePrize.Result lists and a View that offers notifyAdapter and
 * accepts an OnRafflePrizeItemClickListener for prize items.
 */
package com.veltelix.jinbu.adapter.contract;

import com.veltelix.jinbu.listener.OnRafflePrizeItemClickListener;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;

import java.util.ArrayList;

public interface RafflePrizeAdapterContract {

    interface Model {
        void setList(ArrayList<RafflePrize.Result> list);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnRafflePrizeItemClickListener listener);
    }
}
