/*
 * Splits the adapter's roles into a view side, which declares nothing, and a model side that
 * receives the list of terms.
 */
package com.veltelix.jinbu.adapter.tenor.trendTerms;

import java.util.ArrayList;

public interface TenorTrendTermsAdapterContract {

    interface View {

    }

    interface Model {

        void setListData(ArrayList<String> tenorTrendTermsLists);

    }
}
