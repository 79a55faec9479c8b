/*
 * Splits the partner list adapter's interface into a view side that refreshes the display and a
 * model side that receives the data.
 */
package com.veltelix.jinbu.adapter.partner;

import com.veltelix.jinbu.util.retrofit.model.Partner;

import java.util.ArrayList;

public interface PartnerListAdapterContract {

    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<Partner.Result> list);
    }
}
