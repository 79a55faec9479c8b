/*
 * Lazily created singleton that forwards version lookups straight to S3BucketRemoteDataSource
 * without caching, so each call issues a new request.
 */
package com.veltelix.jinbu.data.source.s3Bucket;

public class S3BucketRepo implements S3BucketSource {
    private S3BucketRemoteDataSource mS3BucketRemoteDataSource;
    private static S3BucketRepo mInstance;

    public static S3BucketRepo getInstance() {
        if (mInstance == null) {
            mInstance = new S3BucketRepo();
        }
        return mInstance;
    }

    private S3BucketRepo() {
        mS3BucketRemoteDataSource = new S3BucketRemoteDataSource();
    }

    @Override
    public void getRecentVersion(final RecentVersionCallback callback) {
        mS3BucketRemoteDataSource.getRecentVersion(callback);
    }
}
