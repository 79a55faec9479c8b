/*
 * Holds process-wide Retrofit instances, one per backend base URL, all built once in the static
 * initializer with a Gson converter and one shared OkHttpClient. Base URLs pass through
 * AndroidUtils.server and switch between test and production hosts by a debug flag; the TW
 * ad-center URL reads AndroidUtils.isDebug while the others read Utils.isDebug. In debug builds
 * the shared client logs full request and response bodies. Callers take a Retrofit from a getter
 * and create service interfaces from it.
 */
package com.veltelix.jinbu.util.retrofit;

import com.dalritix.util.AndroidUtils;
import com.veltelix.jinbu.util.Utils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    private static final Retrofit mRetrofit;
    private static final Retrofit mImageBucketRetrofit;
    private static final Retrofit mImageBucketRetrofitTW;
    /**
     * Debug selects the http test host, release the https production host.
     */
    private static final String AD_CENTER_BASE_URL = AndroidUtils.server(Utils.isDebug() ? "http://adcenter-api-test.sample-co.example/v1/" : "https://adcenter-api.sample-co.example/v1/");
    private static final String AD_CENTER_BASE_URL_TW = AndroidUtils.server(AndroidUtils.isDebug() ? "http://adcenter-test-api.sample-tw.example/v1/" : "https://adcenter-api.sample-tw.example/v1/");
    private static final String IMAGE_S3_BUCKET_URL = AndroidUtils.server("https://images.sample-io.example/0_admin/");
    private static final String IMAGE_S3_BUCKET_URL_TW = AndroidUtils.server("https://images.sample-tw.example/0_admin/");
    private static final String BASE_URL = AndroidUtils.server(Utils.isDebug() ?"http://test-api.sample-tw.example/v1/" : "https://api.sample-tw.example/v1/");
    private static final Retrofit mAdCenterRetrofit;
    private static final Retrofit mAdCenterRetrofitTW;

    /**
     * Public as well as exposed through getOAuthRetrofit, so callers may read either.
     */
    public static final Retrofit mOAuthRetrofit;
    /**
     * BODY level logs the headers and complete bodies of every call made through the client.
     */
    private static final HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * One client serves all six Retrofit instances, so they share its connection pool and, in
     * debug, its logging interceptor.
     */
    private static final OkHttpClient httpClient = Utils.isDebug()
            ? new OkHttpClient().newBuilder().addInterceptor(logging).build()
            : new OkHttpClient().newBuilder().build();


    public static Retrofit getOAuthRetrofit() {
        return mOAuthRetrofit;
    }

    public static Retrofit getAdCenterRetrofitTW() {
        return mAdCenterRetrofitTW;
    }

    public static Retrofit getRetrofit() {
        return mRetrofit;
    }

    public static Retrofit getImageBucketRetrofit() {
        return mImageBucketRetrofit;
    }

    public static Retrofit getImageBucketRetrofitTW() {
        return mImageBucketRetrofitTW;
    }

    public static Retrofit getAdCenterRetrofit() {
        return mAdCenterRetrofit;
    }

    static {
        // Points at the Google APIs host, still routed through AndroidUtils.server like the other
        // base URLs.
        mOAuthRetrofit = new Retrofit.Builder()
                .baseUrl(AndroidUtils.server("https://www.googleapis.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        mImageBucketRetrofit = new Retrofit.Builder()
                .baseUrl(IMAGE_S3_BUCKET_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        mImageBucketRetrofitTW = new Retrofit.Builder()
                .baseUrl(IMAGE_S3_BUCKET_URL_TW)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        mAdCenterRetrofit = new Retrofit.Builder()
                .baseUrl(AD_CENTER_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        mAdCenterRetrofitTW = new Retrofit.Builder()
                .baseUrl(AD_CENTER_BASE_URL_TW)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }
}
