/*
 * Maps a drawer slot position to a banner ad size, an AdMob unit id, and a local banner key, using
 * parallel six-entry arrays indexed by that position.
 */
package com.veltelix.jinbu.util;

import com.google.android.gms.ads.AdSize;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;

public class DrawerBannerUtil {

    /**
     * Valid range is 0 to 5; any other value makes every getter throw
     * ArrayIndexOutOfBoundsException.
     */
    private int mPosition = 0;

    public DrawerBannerUtil(int position){
        mPosition = position;
    }

    public AdSize getAdSize(){
        // Slots pair up by size: 0 to 1 are banners, 2 to 3 medium rectangles, 4 to 5 large
        // banners.
        AdSize sizes[] = {
                AdSize.BANNER,
                AdSize.BANNER,
                AdSize.MEDIUM_RECTANGLE,
                AdSize.MEDIUM_RECTANGLE,
                AdSize.LARGE_BANNER,
                AdSize.LARGE_BANNER,
        };
        return sizes[mPosition];
    }
    public String getAdmobAdKey(){
        // Debug builds return the single test unit id for every position.
        if(Utils.isDebug()){
            return DalriTixApp.string(R.string.admob_test_id);
        }
        String admobAdkey[] = {
                DalriTixApp.string(R.string.admob_drawer_banner_1),
                DalriTixApp.string(R.string.admob_drawer_banner_2),
                DalriTixApp.string(R.string.admob_drawer_banner_3),
                DalriTixApp.string(R.string.admob_drawer_banner_4),
                DalriTixApp.string(R.string.admob_drawer_banner_5),
                DalriTixApp.string(R.string.admob_drawer_banner_6),
        };
        return admobAdkey[mPosition];
    }

    public String getBannerAdKey(){
        String bannerAdkey[] = {
                "drawerad1",
                "drawerad2",
                "drawerad3",
                "drawerad4",
                "drawerad5",
                "drawerad6",
        };
        return bannerAdkey[mPosition];
    }
}
