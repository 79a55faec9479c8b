package com.veltelix.jinbu.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The transparent page left of the lock screen; LockScreenActivity leaves the lock screen when
 * the pager settles on it.
 */
public class LockScreenEmptyFragmentLeft extends Fragment {

    public static LockScreenEmptyFragmentLeft newInstance() {
        return new LockScreenEmptyFragmentLeft();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
