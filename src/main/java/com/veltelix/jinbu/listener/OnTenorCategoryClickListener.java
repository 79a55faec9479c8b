package com.veltelix.jinbu.listener;

// TenorFragment > ScreenFragment(SearchesCategoryFragment) : 해당 카테고리 클릭시
public interface OnTenorCategoryClickListener {
    void onCategoryClick(String categoryName);
}
