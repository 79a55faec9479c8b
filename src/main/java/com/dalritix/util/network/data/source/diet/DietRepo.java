/*
 * Process-wide singleton that puts the two diet sources behind one object. Shortcut requests go to
 * DietLocalDataSource and popular-post requests go to DietRemoteDataSource. The caller's listener
 * is passed through unchanged, so results and their timing are exactly those of the underlying
 * source.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietPopularPost;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public class DietRepo implements DietLocalSource, DietRemoteSource {

    /**
     * Created lazily on the first getInstance call; the private constructor builds both sources
     * once and they are reused for every request.
     */
    private static DietRepo mInstance;
    private DietLocalDataSource mDietLocalDataSource;
    private DietRemoteDataSource mDietRemoteDataSource;

    public static DietRepo getInstance() {
        if (mInstance == null) {
            mInstance = new DietRepo();
        }
        return mInstance;
    }

    private DietRepo() {
        mDietLocalDataSource = new DietLocalDataSource();
        mDietRemoteDataSource = new DietRemoteDataSource();
    }

    @Override
    public void getShortcuts(CallbackListener<ArrayList<DietShortcut>> callbackListener) {
        mDietLocalDataSource.getShortcuts(callbackListener);
    }

    @Override
    public void getPopularPosts(CallbackListener<ArrayList<DietPopularPost>> callbackListener) {
        mDietRemoteDataSource.getPopularPosts(callbackListener);
    }
}
