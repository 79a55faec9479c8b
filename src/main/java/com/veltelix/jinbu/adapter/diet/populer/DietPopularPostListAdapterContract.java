/*
 * Splits the popular post adapter into a redraw side, View, and a data side, Model; the adapter
 * implements both.
 */
package com.veltelix.jinbu.adapter.diet.populer;

import com.dalritix.util.network.model.DietPopularPost;

import java.util.ArrayList;

public interface DietPopularPostListAdapterContract {
    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<DietPopularPost> list);
    }
}
