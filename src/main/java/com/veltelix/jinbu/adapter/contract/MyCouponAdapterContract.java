/*
 * Declares a Model that receives Coupon.Result lists and a View that offers notifyAdapter and
 * accepts an OnCouponClickListener.
 */
package com.veltelix.jinbu.adapter.contract;

import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.listener.OnCouponClickListener;

import java.util.ArrayList;

public interface MyCouponAdapterContract {

    interface Model {
        void setList(ArrayList<Coupon.Result> list);
    }

    interface View {
        void notifyAdapter();

        void setOnClickListener(OnCouponClickListener listener);
    }
}
