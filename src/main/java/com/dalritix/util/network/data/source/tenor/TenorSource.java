/*
 * Declares the asynchronous operations for fetching an anonymous id, categories, category details,
 * searches and trend terms. Each answers through a CallbackListener typed to its model rather than
 * by a return value.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorAnonId;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorSearches;
import com.dalritix.util.network.model.TenorTrendTerms;

public interface TenorSource {
    void getTenorAnonId(String apiKey, CallbackListener<TenorAnonId> callbackListener);
    
    void getTenorCategory(String apiKey, String clientKey, String aNType, CallbackListener<TenorCategory> callbackListener);
    
    /**
     * Every argument, including limit, is passed as a String, so callers format numeric values
     * themselves.
     */
    void getTenorCategoryDetail(String apiKey, String clientKey, String category, String aNType, String formatFilter, String limit, CallbackListener<TenorCategoryDetail> callbackListener);
    
    void getTenorSearches(String apiKey, String clientKey, String aNType, String formatFilter, CallbackListener<TenorSearches> callbackListener);
    
    void getTenorTrendTerms(String apiKey, String clientKey, String aNType, CallbackListener<TenorTrendTerms> callbackListener);
}
