package com.veltelix.jinbu.lockscreen.drawer;

import android.support.v4.app.Fragment;

/**
 * Base for pages shown in the lockscreen drawer; subclasses are told when the drawer opens or
 * closes.
 */
public abstract class DrawerFragment extends Fragment {

    public boolean isOpened = false; // 드로어 상태 저장

    // 드로어 열려 있음을 알림
    public abstract void openDrawer();

    // 드로어 닫음을 알림
    public abstract void hideDrawer();

}
