/*
 * Returns a fixed list of popular posts built in memory, with no network call, and reports it
 * synchronously to the listener's onSuccess.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietPopularPost;

import java.util.ArrayList;

public class DietRemoteDataSource implements DietRemoteSource {

    @Override
    public void getPopularPosts(CallbackListener<ArrayList<DietPopularPost>> callbackListener) {
        ArrayList<DietPopularPost> dietPopularPostList = new ArrayList<>();
        DietPopularPost dietPopularPost = new DietPopularPost();
        dietPopularPost.setImageUrl("http://placehold.it/320x300/fdd5d5/222222");
        dietPopularPost.setTitle("테스트입니다");
        dietPopularPost.setContent("테스트입니다");
        dietPopularPost.setHeartCount(123414);
        dietPopularPost.setReplyCount(32834);
        dietPopularPost.setRedirectUrl("http://www.naver.com");
        // The same DietPopularPost instance is added six times, so all six entries share one
        // object and a change to one shows in all of them.
        dietPopularPostList.add(dietPopularPost);
        dietPopularPostList.add(dietPopularPost);
        dietPopularPostList.add(dietPopularPost);
        dietPopularPostList.add(dietPopularPost);
        dietPopularPostList.add(dietPopularPost);
        dietPopularPostList.add(dietPopularPost);
        callbackListener.onSuccess(dietPopularPostList);
    }
}
