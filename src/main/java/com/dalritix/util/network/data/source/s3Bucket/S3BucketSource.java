/*
 * Shared contract of the remote fetcher and the caching repository for the newest version record.
 */
package com.dalritix.util.network.data.source.s3Bucket;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.S3Version;

public interface S3BucketSource {

    void getRecentVersion(CallbackListener<S3Version> callback);
}
