package com.dalritix.util.network.api;

import com.dalritix.util.network.model.TenorAnonId;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorSearches;
import com.dalritix.util.network.model.TenorTrendTerms;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The key goes on every request as a query, so it appears in URLs and, in debug, in the body logs.
 * limit and pos are strings. pos is the next value from a previous search response; leave it null
 * to omit it. Argument order differs: search takes q before key, autocomplete takes key before q.
 */
public interface TenorAPI {

    /**
     * Fetch the anon id first, since the other calls pass it back as anon_id.
     */
    @GET("anonid")
    Call<TenorAnonId> getTenorAnonId(@Query("key") String key);

    /***
     * 테너 카테고리 가져오기
     * @param key : Tenor api-key
     * @param anonId : anon id
     * @param locale : locale
     * @return TenorCategory
     */
    @GET("categories")
    Call<TenorCategory> getTenorCategory(@Query("key") String key,
                                         @Query("anon_id") String anonId,
                                         @Query("locale") String locale);

    /***
     * 테너 트렌드 검색어 가져오기
     * @param key : Tenor api-key
     * @param anonId : anon id
     * @param locale : locale
     * @return TenorTrendTerms
     */
    @GET("trending_terms")
    Call<TenorTrendTerms> getTenorTrendTerms(@Query("key") String key,
                                             @Query("anon_id") String anonId,
                                             @Query("locale") String locale);

    /***
     * 테너 자동완성 추천 검색어
     * @param key : Tenor api-key
     * @param q : Plain text input
     * @param anonId : Id received using anonid endpoint described above
     * @param locale : locale
     * @param limit : may be specified to limit number of results returned
     * @return TenorSearches
     */
    @GET("autocomplete")
    Call<TenorSearches> getTenorSearches(@Query("key") String key,
                                         @Query("q") String q,
                                         @Query("anon_id") String anonId,
                                         @Query("locale") String locale,
                                         @Query("limit") String limit);

    /***
     * 테너 카테고리별 상세 정보
     * @param q : Plain text input
     * @param key : Tenor api-key
     * @param anonId : anon id
     * @param locale : locale
     * @param limit : number of results
     * @param pos : may be specified to get next set of results (next value given in response)
     * @return TenorCategoryDetail
     */
    @GET("search")
    Call<TenorCategoryDetail> getTenorCategoryDetail(@Query("q") String q,
                                                     @Query("key") String key,
                                                     @Query("anon_id") String anonId,
                                                     @Query("locale") String locale,
                                                     @Query("limit") String limit,
                                                     @Query("pos") String pos);
}
