/*
 * Stores the watchlist that JavaScript sets, plus per-widget cached coins, as Gson JSON in one
 * private preferences file, and fetches the watchlist coins from the market API. The stored coin
 * ids drive every fetch. A caller can keep the result with cacheWatchlistData under a widget id.
 * Reading a key that is missing gives an empty list or a zero value.
 */
package com.dorlerel.coingeckoapp.services

import android.content.Context
import androidx.core.content.edit
import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.utilities.extensions.getServices
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The watchlist that the app's JavaScript sets (coin ids, name, id) and, per widget id, the last
 * coins fetched for it with the time they were written; all in the app's preferences file.
 */
class WatchlistServiceImpl(context: Context) {
    /**
     * The same file name as WidgetService uses, so keys here must not collide with keys there.
     */
    private val sharedPreferences =
        context.getSharedPreferences("com.dorlerel.coingeckoapp", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * With no stored ids, as before any set or after clearWatchlistCoins, this gives an empty
     * list.
     */
    fun getCoinIds(): List<String> =
        sharedPreferences.getString("watchlist_coin_ids", null)?.let { fromJson<List<String>>(it) } ?: emptyList()

    /**
     * The androidx edit helper applies asynchronously by default. Reads in this process see the
     * change at once, while the disk write follows later.
     */
    fun setCoinIds(coinIds: List<String>) = sharedPreferences.edit {
        putString("watchlist_coin_ids", gson.toJson(coinIds))
    }

    fun clearWatchlistCoins() = sharedPreferences.edit { remove("watchlist_coin_ids") }

    fun getWatchlistName(): String? = sharedPreferences.getString("watchlist_name", null)

    fun setWatchlistName(name: String) = sharedPreferences.edit { putString("watchlist_name", name) }

    /**
     * 0 when no id is stored.
     */
    fun getWatchlistId(): Int = sharedPreferences.getInt("watchlist_id", 0)

    fun setWatchlistId(watchlistId: Int) = sharedPreferences.edit { putInt("watchlist_id", watchlistId) }

    /**
     * The watchlist coins with their 7-day sparkline, in the preferred currency; blocking, and an
     * empty list on any failure.
     */
    fun fetchWatchlist(): List<Coin> = fetchWatchlistCall().executeOrEmpty()

    fun fetchWatchlist(resultHandler: ResultHandler<List<Coin>>) {
        fetchWatchlistCall().enqueue(resultHandler)
    }

    /**
     * The page size is the id count, so all coins come on one page. For example, ids [bitcoin,
     * ethereum] ask for 2 coins with ids "bitcoin,ethereum". The ids and currency are read when
     * the call is built.
     */
    private fun fetchWatchlistCall() = getCoinIds().let { coinIds ->
        getServices().marketClient.fetchCoins(
            getServices().appPreferencesService.currency, "market_cap_desc", 1, coinIds.size, true, "24h",
            coinIds.joinToString(",")
        )
    }

    /**
     * The coins and their write time go in one edit, so they change together.
     */
    fun cacheWatchlistData(watchlistId: Int, coins: List<Coin>) = sharedPreferences.edit {
        putString("watchlist_cache_$watchlistId", gson.toJson(coins))
        putLong("watchlist_cache_time_$watchlistId", System.currentTimeMillis())
    }

    fun getCachedWatchlistCoins(watchlistId: Int): List<Coin> =
        sharedPreferences.getString("watchlist_cache_$watchlistId", null)?.let { fromJson<List<Coin>>(it) } ?: emptyList()

    /**
     * 0 when this widget was never cached.
     */
    fun getWatchlistLastUpdateTime(watchlistId: Int): Long =
        sharedPreferences.getLong("watchlist_cache_time_$watchlistId", 0L)

    /**
     * Removes both keys so that a stale time never outlives its coins.
     */
    fun clearWatchlistCacheData(watchlistId: Int) = sharedPreferences.edit {
        remove("watchlist_cache_$watchlistId")
        remove("watchlist_cache_time_$watchlistId")
    }

    /**
     * Goes through WidgetService, which broadcasts to the watchlist provider.
     */
    fun refreshWatchlistWidgets() = getServices().widgetService.updateWatchlistWidgets()

    /**
     * The anonymous TypeToken keeps the full generic type, such as List<Coin>, so Gson builds Coin
     * objects and not plain maps. That is why the function is inline and reified.
     */
    private inline fun <reified T> fromJson(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)
}
