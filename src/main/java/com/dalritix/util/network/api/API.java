/*
 * Builds one Retrofit instance for each backend the app calls: the main API, the image bucket, the
 * ad center, Tenor and the version-file hosts, with Taiwan variants for most. Every base URL
 * passes through AndroidUtils.server and picks its test host by the debug flag, and both are
 * resolved once when the class loads. All instances share one OkHttpClient, so the optional body
 * logging covers every call. The getters pick the Taiwan or default instance by
 * AndroidUtils.APP_TYPE on each call, except getRetrofit, whose host was fixed at load, so
 * setDebugMode and setAppType must run before API is first touched.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.AndroidUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    private static final String TENOR_BASE_URL = AndroidUtils.server("https://api.tenor.com/v1/");
    /**
     * isDebug() is read only here, during class initialization, so a later setDebugMode call does
     * not switch these hosts.
     */
    private static final String BASE_URL_TW = AndroidUtils.server(AndroidUtils.isDebug()
            ? "http://test-api.tw.stepapp.example/v1/"
            : "https://api.tw.stepapp.example/v1/");
    private static final String BASE_URL = AndroidUtils.server(AndroidUtils.isDebug()
            ? "http://test-api.stepapp.example/v1/"
            : "https://api.stepapp.example/v1/");
    private static final String IMAGE_S3_BUCKET_URL_TW = AndroidUtils.server("https://images.tw.stepapp.example/0_admin/");
    private static final String IMAGE_S3_BUCKET_URL = AndroidUtils.server(AndroidUtils.isDebug()
            ? "https://s3-ap-northeast-1.amazonaws.com/stepapp-images/0_admin/"
            : "https://images.stepapp.example/0_admin/");
    private static final String AD_CENTER_BASE_URL = AndroidUtils.server(AndroidUtils.isDebug()
            ? "http://adcenter-api-test.stepads.example/v1/"
            : "https://adcenter-api.stepads.example/v1/");
    private static final String AD_CENTER_BASE_URL_TW = AndroidUtils.server(AndroidUtils.isDebug()
            ? "http://adcenter-test-api.tw.stepapp.example/v1/"
            : "https://adcenter-api.tw.stepapp.example/v1/");

    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * BODY logging prints the headers and bodies of every request and response, so it is attached
     * only when debug mode is on at load.
     */
    private static final OkHttpClient httpClient = AndroidUtils.isDebug() ?
            new OkHttpClient().newBuilder().addInterceptor(logging).build() : new OkHttpClient().newBuilder().build() ;

    /**
     * getBaseUrl reads BASE_URL_TW and BASE_URL, which must stay declared above this field: static
     * fields initialize in textual order, and one declared below would still be null here.
     */
    private static final Retrofit mRetrofit = new Retrofit
            .Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit mImageBucketRetrofit = new Retrofit
            .Builder()
            .baseUrl(IMAGE_S3_BUCKET_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit mAdCenterRetrofit = new Retrofit
            .Builder()
            .baseUrl(AD_CENTER_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();
    private static final Retrofit mAdCenterRetrofitTW = new Retrofit
            .Builder()
            .baseUrl(AD_CENTER_BASE_URL_TW)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    private static final Retrofit mTenorRetrofit = new Retrofit
            .Builder()
            .baseUrl(TENOR_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * No converter is added, so calls made through this instance can only read types Retrofit
     * handles itself, such as ResponseBody; VersionAPI's leading-slash paths resolve from the host
     * root.
     */
    private static final Retrofit mVersionRetrofit = new Retrofit
                .Builder()
                .baseUrl(AndroidUtils.server("https://s3.ap-northeast-1.amazonaws.com/"))
                .client(httpClient)
                .build();
    private static final Retrofit mVersionRetrofitTW = new Retrofit
            .Builder()
            .baseUrl(AndroidUtils.server("https://s3-ap-southeast-1.amazonaws.com/"))
            .client(httpClient)
            .build();

    private static final Retrofit mImageBucketRetrofitTW = new Retrofit
            .Builder()
            .baseUrl(IMAGE_S3_BUCKET_URL_TW)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Returns the instance built at load, so its host reflects APP_TYPE at that moment, not its
     * current value.
     */
    public static Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * APP_TYPE is checked on every call, so changing it later changes which prebuilt instance is
     * returned.
     */
    public static Retrofit getImageBucketRetrofit() {
        if (AndroidUtils.APP_TYPE == AndroidUtils.AppType.DALRITIX_TAIWAN) {
            return mImageBucketRetrofitTW;
        } else {
            return mImageBucketRetrofit;
        }
    }

    public static Retrofit getAdCenterRetrofit() {
        if (AndroidUtils.APP_TYPE == AndroidUtils.AppType.DALRITIX_TAIWAN) {
            return mAdCenterRetrofitTW;
        } else {
            return mAdCenterRetrofit;
        }
    }

    public static Retrofit getTenorRetrofit() {
        return mTenorRetrofit;
    }

    public static Retrofit getVersionRetrofit() {
        if (AndroidUtils.APP_TYPE == AndroidUtils.AppType.DALRITIX_TAIWAN) {
            return mVersionRetrofitTW;
        } else {
            return mVersionRetrofit;
        }
    }

    private static String getBaseUrl() {
        if (AndroidUtils.APP_TYPE == AndroidUtils.AppType.DALRITIX_TAIWAN) {
            return BASE_URL_TW;
        } else {
            return BASE_URL;
        }
    }
}
