/*
 * Declares the HTTP endpoints for coin details, market listings, search and trending search as a
 * Retrofit interface, and Retrofit generates the implementation. Each method returns a Call that
 * the caller must execute or enqueue. Paths carry no leading slash, so they resolve relative to
 * the base URL.
 */
package com.dorlerel.coingeckoapp.services

import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.CoinDetails
import com.dorlerel.coingeckoapp.models.SearchResult
import com.dorlerel.coingeckoapp.models.TrendingSearchResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketClient {
    /**
     * coinId is URL-encoded into the path segment.
     */
    @GET("coins/{coinId}")
    fun fetchCoinDetails(@Path("coinId") coinId: String): Call<CoinDetails>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for
     * priceChangePercentage drops it from the URL.
     */
    @GET("coins/markets")
    fun fetchCoins(@Query("vs_currency") currency: String,
                   @Query("order") order: String,
                   @Query("page") page: Int,
                   @Query("per_page") pageSize: Int,
                   @Query("sparkline") sparkline: Boolean,
                   @Query("price_change_percentage") priceChangePercentage: String?,
                   @Query("ids") coinIds: String): Call<List<Coin>>

    @GET("search")
    fun searchCoins(@Query("query") query: String,
                    @Query("locale") locale: String): Call<SearchResult>

    @GET("search/trending")
    fun fetchTrendingCoins(@Query("locale") locale: String): Call<TrendingSearchResult>
}
