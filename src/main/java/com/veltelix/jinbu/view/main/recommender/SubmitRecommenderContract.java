/*
 * Pairs the callbacks the presenter calls for each server outcome with the operations the screen
 * invokes. The view also owns sending the built request, so the presenter never touches the queue
 * directly.
 */
package com.veltelix.jinbu.view.main.recommender;

import com.android.volley.toolbox.JsonObjectRequest;

public class SubmitRecommenderContract {
    interface View {
        void onInvalidCode();

        void onSuccessSubmit();

        void showErrorDialog();

        void showDuplicatedAttempt();

        void requestFriendInviteCode(JsonObjectRequest jsonObjectRequest);

        void showExpiredRecommendAvailable();
    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void submitRecommenderCode(String code);

        void getUserInfo();
    }
}
