/*
 * Submits a recommender code and maps the server's JSON reply to view callbacks.
 * submitRecommenderCode builds a request with a response handler, then gives it to the view to
 * enqueue. With no "error" key, a true "result" means success and a false one shows the retry
 * dialog. An error object with code 210, 228 or 323 selects the invalid, duplicate or expired
 * callback; a null code or any exception also shows the retry dialog. attachView must run before
 * submitting, since both the send call and the handler use the view.
 */
package com.veltelix.jinbu.view.main.recommender;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.data.source.user.UserRepo;
import com.veltelix.jinbu.data.source.user.UserSource;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.retrofit.model.User;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.json.JSONObject;

public class SubmitRecommenderPresenter implements SubmitRecommenderContract.Presenter {
    private SubmitRecommenderContract.View mView;
    private UserRepo mUserRepo = UserRepo.getInstance();

    @Override
    public void submitRecommenderCode(String code) {
        JsonObjectRequest jsonObj = RestClient.setInvite(code, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // getBoolean throws if "result" is missing or not a boolean; the catch below
                    // turns that into the retry dialog.
                    if (!response.has("error")) {
                        if (response.getBoolean("result")) {
                            // 추천인 코드 확인.
                            mView.onSuccessSubmit();
                        } else {
                            mView.showErrorDialog();
                        }
                    } else {
                        JSONObject jsonObject = response.getJSONObject("error");
                        // isNull is true both for a missing "code" and for an explicit JSON null.
                        if (!jsonObject.isNull("code")) {
                            // Codes other than 210, 228 and 323 match no branch, so no callback is
                            // made for them.
                            if (jsonObject.getInt("code") == 210) {
                                // invalid code
                                mView.onInvalidCode();
                            } else if (jsonObject.getInt("code") == 228) {
                                // duplicated attempt
                                mView.showDuplicatedAttempt();
                            } else if (jsonObject.getInt("code") == 323) {
                                // recommendation no longer available
                                mView.showExpiredRecommendAvailable();
                            }
                        } else {
                            mView.showErrorDialog();
                        }
                    }
                } catch (Exception e) {
                    mView.showErrorDialog();
                    e.printStackTrace();
                }
            }
        });
        // The request is only sent once the view adds it to the queue.
        mView.requestFriendInviteCode(jsonObj);
    }

    @Override
    public void attachView(SubmitRecommenderContract.View view) {
        mView = view;
    }

    @Override
    public void detachView(SubmitRecommenderContract.View view) {
        // The parameter is ignored; the stored view is cleared regardless.
        mView = null;
    }

    @Override
    public void getUserInfo() {
        mUserRepo.getUser(new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result user) {
                // Only ever writes true, so a false value from the server never clears the stored
                // flag.
                if (user.isFriendInvite())
                    SSP.openEdit().putBoolean("FRIEND_RECOMMEND_CODE", user.isFriendInvite()).apply();
            }

            @Override
            public void onFailed() { }
        });
    }
}
