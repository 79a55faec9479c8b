/*
 * Singleton front for invite requests that hands each call unchanged to a package-private
 * InviteRemoteDataSource.
 */
package com.dalritix.util.network.data.source.invite;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Invite;

public class InviteRepo implements InviteSource {

    private static InviteRepo mInstance;
    /**
     * Creates the instance on the first call and returns that same instance after that.
     */
    public static InviteRepo getInstance() {
        if (mInstance == null) {
            mInstance = new InviteRepo();
        }
        return mInstance;
    }

    private InviteRemoteDataSource mInviteRemoteDataSource;
    private InviteRepo() {
        mInviteRemoteDataSource = new InviteRemoteDataSource();
    }


    /**
     * 친구초대 API
     */
    @Override
    public void getInvite(String userUuid, final CallbackListener<Invite.Result> callbackListener) {
        // No caching or null check happens here, so the listener sees exactly the remote outcomes.
        mInviteRemoteDataSource.getInvite(userUuid, callbackListener);
    }
}
