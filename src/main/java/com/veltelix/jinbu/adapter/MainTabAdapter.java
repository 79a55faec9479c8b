/*
 * Supplies the three main tabs to a ViewPager from a map filled once in the constructor: 0 is the
 * shop tab, 1 the coupon tab and 2 the setting tab, each taken from its fragment's getInstance.
 * getItem and getFragment both read that map, so they return the same fragment objects.
 */
package com.veltelix.jinbu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veltelix.jinbu.view.main.coupon.CouponFragment;
import com.veltelix.jinbu.view.main.setting.SettingFragment;
import com.veltelix.jinbu.view.main.shop.ShopFragment;

import java.util.HashMap;

public class MainTabAdapter extends FragmentStatePagerAdapter {

    private final int TAB_MAX_SIZE = 3;

    private HashMap<Integer, Fragment> mFragmentMap;

    public MainTabAdapter(FragmentManager fm) {
        super(fm);

        /**
         * Fragment 가 변경될 경우 아래를 수정해주면 된다.
         */
        mFragmentMap = new HashMap<>();
        mFragmentMap.put(0, ShopFragment.getInstance());
        mFragmentMap.put(1, CouponFragment.getInstance());
        mFragmentMap.put(2, SettingFragment.getInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // This is fixed at 3, matching keys 0 to 2 in the map. Any other position returns null
        // from the map.
        return TAB_MAX_SIZE;
    }

    public Fragment getFragment(int position) {
        if(mFragmentMap != null)
            return mFragmentMap.get(position);
        return  null;
    }

}
