/*
 * Shop category click callback, given the tapped category object.
 */
package com.veltelix.jinbu.listener;

import com.veltelix.jinbu.util.retrofit.model.ShopCategoryInfo;

public interface OnShopCategoryClickListener {
    void onCategoryItemClick(ShopCategoryInfo.Category category);
}
