/*
 * Keeps the most recent version record in memory behind a process-wide instance, and asks the
 * remote source only when RepositoryCacheUtil reports the cache key as expired or nothing has been
 * fetched yet. A record is reported as onSuccess only when its version string is non-empty. This
 * holds both for a record just fetched and for one answered from memory.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.RepositoryCacheUtil;
import com.dalritix.util.network.model.S3Version;

public class S3BucketRepo implements S3BucketSource {

    /**
     * Created lazily by the first getInstance call and then shared, so mS3Version lives on from
     * one caller to the next.
     */
    private static S3BucketRepo mInstance = null;

    public static S3BucketRepo getInstance() {
        if(mInstance == null) {
            mInstance = new S3BucketRepo();
        }
        return mInstance;
    }

    private S3BucketRemoteDataSource mS3BucketRemoteDataSource;

    /**
     * Last record the remote source returned. It is null until the first successful fetch, and it
     * is stored even when its version string is empty.
     */
    private S3Version mS3Version;

    private S3BucketRepo() {
        mS3BucketRemoteDataSource = new S3BucketRemoteDataSource();
    }

    @Override
    public void getRecentVersion(final CallbackListener<S3Version> callback) {
        // Either condition forces a fetch. For example, in a new process the key may still be
        // unexpired, but mS3Version is null, so the record is fetched anyway.
        if (RepositoryCacheUtil.isCacheExpired(RepositoryCacheUtil.CACHE_KEY_S3_UPDATE_VERSION) || mS3Version == null) {
            mS3BucketRemoteDataSource.getRecentVersion(new CallbackListener<S3Version>() {
                @Override
                public void onSuccess(@NonNull S3Version version) {
                    // The record is cached before it is checked. A record with an empty version is
                    // therefore kept, and later calls answer onFailed from memory until the key
                    // expires.
                    mS3Version = version;
                    if (!TextUtils.isEmpty(version.getVersion())) {
                        callback.onSuccess(version);
                    } else {
                        callback.onFailed();
                    }
                }

                @Override
                public void onFailed() {
                    // Remote failures leave any earlier mS3Version in place, because only
                    // onSuccess writes it.
                    callback.onFailed();
                }
            });
        } else {
            // Answered from memory with no network call. The same emptiness rule applies as for a
            // fresh fetch.
            if (!TextUtils.isEmpty(mS3Version.getVersion())) {
                callback.onSuccess(mS3Version);
            } else {
                callback.onFailed();
            }
        }
    }
}
