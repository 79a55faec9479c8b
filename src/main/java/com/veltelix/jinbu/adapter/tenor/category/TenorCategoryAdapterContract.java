/*
 * Declares the data-receiving side of the category adapter; the view side declares no methods.
 */
package com.veltelix.jinbu.adapter.tenor.category;

import com.dalritix.util.network.model.TenorCategory;

import java.util.ArrayList;

public interface TenorCategoryAdapterContract {

    interface View {

    }

    interface Model {
        void setCategoryList(ArrayList<TenorCategory.Tags> list);
    }
}
