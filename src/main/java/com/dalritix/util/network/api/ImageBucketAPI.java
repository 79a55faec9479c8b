package com.dalritix.util.network.api;

import com.dalritix.util.network.model.S3Version;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The path has no leading slash, so it resolves under the base URL's path.
 */
public interface ImageBucketAPI {

    /*-----------------------------------------------------------
     * 이미지 버킷 내 version 정보 얻어오기
     * return S3Version(Object)
     *-----------------------------------------------------------*/
    @GET("version/android")
    Call<S3Version> getVersion();
}
