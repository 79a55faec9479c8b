package com.veltelix.jinbu.lockscreen;

import android.support.v4.app.Fragment;

/**
 * Base of the lock screen's inner fragments; mListener is the page that hosts them.
 */
public abstract class LockScreenBaseFragment extends Fragment {

    public interface FragmentEventListener {
        void onStepChanged(int steps);

        void onCoinBoxClicked();
    }

    FragmentEventListener mListener;
}
