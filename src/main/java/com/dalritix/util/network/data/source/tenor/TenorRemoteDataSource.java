/*
 * Sends five requests through the Tenor Retrofit client: anonymous id, categories, category
 * detail, trending terms and search. It maps each reply onto one CallbackListener outcome. Every
 * method has the same shape. A non-2xx status or a transport or parse failure gives onFailed. A
 * body that ObjectUtils.isEmpty reports as empty also gives onFailed. A body with a non-null error
 * gives onError, and anything else is passed whole to onSuccess. Each method returns right after
 * enqueueing, and only the search request supplies an argument of its own.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.TenorAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorAnonId;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorSearches;
import com.dalritix.util.network.model.TenorTrendTerms;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TenorRemoteDataSource implements TenorSource {

    TenorRemoteDataSource() {}

    @Override
    public void getTenorAnonId(String apiKey, final CallbackListener<TenorAnonId> callbackListener) {
        // Unlike the other requests, this one takes only the API key, with no client key or
        // locale.
        API.getTenorRetrofit().create(TenorAPI.class).getTenorAnonId(apiKey).enqueue(new Callback<TenorAnonId>() {
            @Override
            public void onResponse(Call<TenorAnonId> call, Response<TenorAnonId> response) {
                // The early return means a non-2xx reply never reaches the body checks and never
                // produces a second callback.
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TenorAnonId tenorAnonId = response.body();
                // Emptiness is judged by ObjectUtils.isEmpty rather than a plain null check, so
                // its rules decide which bodies count as failures.
                if (ObjectUtils.isEmpty(tenorAnonId)) {
                    callbackListener.onFailed();
                } else if (tenorAnonId.getError() != null) {
                    callbackListener.onError(tenorAnonId.getError());
                } else {
                    callbackListener.onSuccess(tenorAnonId);
                }
            }

            @Override
            public void onFailure(Call<TenorAnonId> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for bodies its converter could
                // not parse. Both end as onFailed, never as onError.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorCategory(String apiKey, String clientKey, String locale, final CallbackListener<TenorCategory> callbackListener) {
        // The client key and locale are forwarded in this order, with no checks. Any problem with
        // them comes back from the API as a status, an error body or a failure.
        API.getTenorRetrofit().create(TenorAPI.class).getTenorCategory(apiKey, clientKey, locale).enqueue(new Callback<TenorCategory>() {
            @Override
            public void onResponse(Call<TenorCategory> call, Response<TenorCategory> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TenorCategory tenorCategory = response.body();
                if (ObjectUtils.isEmpty(tenorCategory)) {
                    callbackListener.onFailed();
                } else if (tenorCategory.getError() != null) {
                    callbackListener.onError(tenorCategory.getError());
                } else {
                    callbackListener.onSuccess(tenorCategory);
                }
            }

            @Override
            public void onFailure(Call<TenorCategory> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorCategoryDetail(String apiKey, String clientKey, String locale, String categoryName, String limit, String contentFilter, final CallbackListener<TenorCategoryDetail> callbackListener) {
        // The limit and contentFilter strings are forwarded exactly as the caller gave them. There
        // is no parsing or range check here, so their validity is left to the Tenor API.
        API.getTenorRetrofit().create(TenorAPI.class).getTenorCategoryDetail(apiKey, clientKey, locale, categoryName, limit, contentFilter).enqueue(new Callback<TenorCategoryDetail>() {
            @Override
            public void onResponse(Call<TenorCategoryDetail> call, Response<TenorCategoryDetail> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TenorCategoryDetail tenorCategoryDetail = response.body();
                if (ObjectUtils.isEmpty(tenorCategoryDetail)) {
                    callbackListener.onFailed();
                } else if (tenorCategoryDetail.getError() != null) {
                    // An error inside a 2xx body becomes onError, so the caller can read the API's
                    // own error object.
                    callbackListener.onError(tenorCategoryDetail.getError());
                } else {
                    callbackListener.onSuccess(tenorCategoryDetail);
                }
            }

            @Override
            public void onFailure(Call<TenorCategoryDetail> call, Throwable t) {
                // A category-detail transport failure cannot be told apart from a bad status; both
                // become onFailed.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorTrendTerms(String apiKey, String clientKey, String locale, final CallbackListener<TenorTrendTerms> callbackListener) {
        // This request takes the same three strings as the category request.
        API.getTenorRetrofit().create(TenorAPI.class).getTenorTrendTerms(apiKey, clientKey, locale).enqueue(new Callback<TenorTrendTerms>() {
            @Override
            public void onResponse(Call<TenorTrendTerms> call, Response<TenorTrendTerms> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TenorTrendTerms tenorTrendTerms = response.body();
                if (ObjectUtils.isEmpty(tenorTrendTerms)) {
                    callbackListener.onFailed();
                } else if (tenorTrendTerms.getError() != null) {
                    // Only a non-null error field leads to onError; every other non-empty body
                    // counts as a success.
                    callbackListener.onError(tenorTrendTerms.getError());
                } else {
                    callbackListener.onSuccess(tenorTrendTerms);
                }
            }

            @Override
            public void onFailure(Call<TenorTrendTerms> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTenorSearches(String apiKey, String clientKey, String locale, String searchTerm, final CallbackListener<TenorSearches> callbackListener) {
        // The search request adds the fixed string "50" as its last argument after the search
        // term. Unlike category detail, callers have no parameter to change it.
        API.getTenorRetrofit().create(TenorAPI.class).getTenorSearches(apiKey, clientKey, locale, searchTerm, "50").enqueue(new Callback<TenorSearches>() {
            @Override
            public void onResponse(Call<TenorSearches> call, Response<TenorSearches> response) {
                if(!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                TenorSearches tenorSearches = response.body();
                if (ObjectUtils.isEmpty(tenorSearches)) {
                    callbackListener.onFailed();
                } else if (tenorSearches.getError() != null) {
                    // A search the API rejects inside a 2xx body reaches the caller as onError. A
                    // rejected status reaches it as onFailed.
                    callbackListener.onError(tenorSearches.getError());
                } else {
                    callbackListener.onSuccess(tenorSearches);
                }
            }

            @Override
            public void onFailure(Call<TenorSearches> call, Throwable t) {
                // The search term is not retried or kept on failure; the caller only receives
                // onFailed.
                callbackListener.onFailed();
            }
        });
    }
}
