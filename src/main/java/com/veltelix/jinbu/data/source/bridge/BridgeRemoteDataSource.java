/*
 * Builds the bridge screen's menu keys and banner list locally and delivers them synchronously; no
 * network call is made. The menu list has a fixed order, and the webtoon entry depends on a stored
 * flag. getBanners returns five entries that all share one image URL, passed through
 * AndroidUtils.server.
 */
package com.veltelix.jinbu.data.source.bridge;

import com.veltelix.jinbu.util.retrofit.model.Banners;

import java.util.ArrayList;

import kr.co.diordna.simplesharedpreferences.SSP;

/**
 * {@link BridgeSource}
 */
public class BridgeRemoteDataSource implements BridgeSource {

    @Override
    public void getBridgeMenus(LoadMenusCallback callback) {
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("friend_invite");
        menuList.add("freecash");
        menuList.add("cashwear");
        menuList.add("stat");
        menuList.add("shopping");
        menuList.add("raffle");
        menuList.add("ranking");
        // The webtoon entry appears only when the SSP flag is true; an unset flag defaults to
        // false. When present, it sits between ranking and menu_movi.
        if (SSP.getBoolean("RC_BRIDGE_MENU_WEBTOON", false))
            menuList.add("webtoon");
        menuList.add("menu_movi");
        menuList.add("setting");

        // BMI, DIET 추가용
        menuList.add("bmi");
        menuList.add("diet");

        // Called before the method returns, on the caller's thread.
        callback.onLoaded(menuList);
    }

    @Override
    public void getBanners(LoadBannerCallback callback) {
        ArrayList<Banners> banners = new ArrayList<>();
        // Five identical entries, each with the same image URL.
        for (int i = 0; i < 5; i++) {
            Banners banner = new Banners();
            banner.setImageUrl(com.dalritix.util.AndroidUtils.server("http://cdn.example/promotion/img_a.jpg"));
            banners.add(banner);
        }

        callback.onLoaded(banners);
    }
}
