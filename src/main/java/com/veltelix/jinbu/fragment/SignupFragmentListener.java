/*
 * Callbacks through which signup fragments pass the user on to phone auth, weight, invite or final
 * registration.
 */
package com.veltelix.jinbu.fragment;

import android.content.Intent;

import com.veltelix.jinbu.util.network.model.User;

public interface SignupFragmentListener {
	void showAuthPhone(Intent mIntent);
    void showWeight(User mUser);
    void showInvite(User mUser);
    void register(User mUser);
}
