/*
 * Declares a Model that receives a BridgeMenu list and a View that offers notifyAdapter and
 * accepts an OnBridgeMenuClickListener.
 */
package com.veltelix.jinbu.adapter.contract;

import com.veltelix.jinbu.listener.OnBridgeMenuClickListener;
import com.veltelix.jinbu.util.retrofit.model.BridgeMenu;

import java.util.ArrayList;

public interface BridgeMenuAdapterContract {

    interface Model {
        void setList(ArrayList<BridgeMenu> list);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnBridgeMenuClickListener listener);

    }
}
