/*
 * Contract for asynchronously fetching a user's invite result through a CallbackListener.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;

public interface InviteSource {
    void getInvite(String userUuid, CallbackListener<Invite.Result> callbackListener);
}
