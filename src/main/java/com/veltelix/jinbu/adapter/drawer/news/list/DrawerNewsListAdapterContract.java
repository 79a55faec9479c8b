/*
 * Splits the drawer news adapter's calls into two sides: the View side sets the click listener and
 * redraws, and the Model side sets the list.
 */
package com.veltelix.jinbu.adapter.drawer.news.list;

import com.dalritix.util.network.model.ZumNews;
import com.veltelix.jinbu.listener.OnClickNewListListener;

import java.util.ArrayList;

public interface DrawerNewsListAdapterContract {
    interface View {
        void setOnClickListener(OnClickNewListListener listener);

        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<ZumNews.Result> list);
    }
}
