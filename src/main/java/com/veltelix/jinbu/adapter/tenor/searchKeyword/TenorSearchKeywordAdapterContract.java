/*
 * Declares the keyword adapter's two roles: View lets callers clear the keyword rows, and Model
 * lets them replace the keyword list.
 */
package com.veltelix.jinbu.adapter.tenor.searchKeyword;

import java.util.ArrayList;

public interface TenorSearchKeywordAdapterContract {

    interface View {

        void searchesAdapterClear();
    }

    interface Model {

        void setSearchesListData(ArrayList<String> list);

    }
}
