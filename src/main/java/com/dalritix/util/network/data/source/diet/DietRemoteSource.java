/*
 * Contract for a popular-post list delivered through a CallbackListener, implemented by
 * DietRemoteDataSource and DietRepo.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietPopularPost;

import java.util.ArrayList;

public interface DietRemoteSource {
    void getPopularPosts(CallbackListener<ArrayList<DietPopularPost>> callbackListener);
}
