package com.dalritix.util.network.api;

import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The download paths start with a slash, so they resolve from the host root and ignore any base
 * path. They return raw ResponseBody, which needs no converter.
 */
public interface VersionAPI {

    /*-----------------------------------------------------------
     * 앱 버전 최신 여부 확인
     * return Version(Object)
     *-----------------------------------------------------------*/
    @GET("version")
    Call<Version> getVersion();

    /*-----------------------------------------------------------
     * 버전 다운로드 파일 읽어들이기
     * return ResponseBody
     *-----------------------------------------------------------*/
    @GET("/stepapp-settings/version_android")
    Call<ResponseBody> getDownloadVersionFile();

    /*-----------------------------------------------------------
     * 버전 다운로드 파일 읽어들이기 (대만)
     * return ResponseBody
     *-----------------------------------------------------------*/
    @GET("/tw-stepapp-settings/version_android_tw")
    Call<ResponseBody> getDownloadVersionFileTW();
}
