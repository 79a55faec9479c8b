/*
 * Contract for an asynchronous lookup of the latest S3Version, delivered through onLoaded.
 */
package com.veltelix.jinbu.data.source.s3Bucket;

import com.veltelix.jinbu.util.retrofit.model.S3Version;

public interface S3BucketSource {
    void getRecentVersion(RecentVersionCallback callback);

    interface RecentVersionCallback {
        void onLoaded(S3Version version);
    }
}
