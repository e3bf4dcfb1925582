package com.dorlerel.coingeckoapp.services

import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.CoinDetails
import com.dorlerel.coingeckoapp.models.SearchResult
import com.dorlerel.coingeckoapp.models.TrendingSearchResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Market data for the widgets and the configuration screen, in the preferred currency and
 * language. An HTTP error, an empty body or a thrown exception goes to onFailure.
 */
class MarketService(
    private val marketClient: MarketClient,
    private val appPreferencesService: IAppPreferencesService) {

    companion object {
        private const val ORDER = "market_cap_desc"
        private const val PAGE_SIZE = 10
        private const val PRICE_CHANGE_PERCENTAGE = "24h"
    }

    fun fetchCoinDetails(coinId: String, handler: ResultHandler<CoinDetails>) {
        marketClient.fetchCoinDetails(coinId).enqueue(handler)
    }

    /**
     * The top coins by market cap.
     */
    fun fetchCoins(resultHandler: ResultHandler<List<Coin>>) {
        fetchCoinsCall().enqueue(resultHandler)
    }

    /**
     * Blocking form for callers already off the main thread; any failure gives an empty list.
     */
    fun fetchCoins(): List<Coin> = fetchCoinsCall().executeOrEmpty()

    fun searchCoins(query: String, resultHandler: ResultHandler<SearchResult>) {
        marketClient.searchCoins(query, appPreferencesService.language).enqueue(resultHandler)
    }

    fun fetchTrendingCoins(resultHandler: ResultHandler<TrendingSearchResult>) {
        marketClient.fetchTrendingCoins(appPreferencesService.language).enqueue(resultHandler)
    }

    /**
     * Page 1 of PAGE_SIZE coins, without sparkline. The last argument is where the watchlist
     * passes its comma-joined ids; an empty string here asks for the top coins.
     */
    private fun fetchCoinsCall() = marketClient.fetchCoins(
        appPreferencesService.currency, ORDER, 1, PAGE_SIZE, false, PRICE_CHANGE_PERCENTAGE, "")
}

/**
 * Hands the reply of the call to the handler: a successful body to onSuccess, anything else to
 * onFailure.
 */
internal fun <T> Call<T>.enqueue(handler: ResultHandler<T>) {
    // On Android, Retrofit calls these callbacks on the main thread.
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Both checks are needed: a 2xx with no body still goes to onFailure, so onSuccess
            // never gets null.
            if (response.isSuccessful && body != null) handler.onSuccess(body) else handler.onFailure()
        }

        // Network and conversion errors arrive here. The throwable is dropped.
        override fun onFailure(call: Call<T>, t: Throwable) {
            handler.onFailure()
        }
    })
}

/**
 * Runs the call on this thread; an HTTP error, an empty body or a thrown exception gives an empty
 * list.
 */
internal fun <T> Call<List<T>>.executeOrEmpty(): List<T> = try {
    // A successful reply with a null body also gives an empty list.
    execute().takeIf { it.isSuccessful }?.body() ?: emptyList()
} catch (e: Exception) {
    // Exception covers IO and parse errors; Errors still propagate.
    emptyList()
}
