/*
 * Bridges the watchlist to React Native under the module name "WatchlistService", passing every
 * call to a WatchlistServiceImpl built from the React context. Only the methods marked
 * @ReactMethod can be called from JavaScript. The others are plain Kotlin methods for native
 * callers.
 */
package com.dorlerel.coingeckoapp.services

import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.Coin
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

class WatchlistService(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val impl = WatchlistServiceImpl(reactContext)

    override fun getName(): String = WatchlistService::class.java.simpleName

    /**
     * Plain overload for native code; the promise-taking overload further down is the one
     * JavaScript calls.
     */
    fun getCoinIds(): List<String> = impl.getCoinIds()

    fun fetchWatchlist(): List<Coin> = impl.fetchWatchlist()

    fun fetchWatchlist(resultHandler: ResultHandler<List<Coin>>) {
        impl.fetchWatchlist(resultHandler)
    }

    fun cacheWatchlistData(watchlistId: Int, coins: List<Coin>) {
        impl.cacheWatchlistData(watchlistId, coins)
    }

    fun getCachedWatchlistCoins(watchlistId: Int): List<Coin> = impl.getCachedWatchlistCoins(watchlistId)

    fun getWatchlistLastUpdateTime(watchlistId: Int): Long = impl.getWatchlistLastUpdateTime(watchlistId)

    fun getWatchlistName(): String? = impl.getWatchlistName()

    fun clearWatchlistCacheData(watchlistId: Int) {
        impl.clearWatchlistCacheData(watchlistId)
    }

    fun clearWatchlistCoins() {
        impl.clearWatchlistCoins()
    }

    fun getWatchlistId(): Int = impl.getWatchlistId()

    @ReactMethod
    fun getCoinIds(promise: Promise) {
        try {
            // Arguments.fromList copies the Kotlin list into a bridge array that can be sent to
            // JavaScript.
            promise.resolve(Arguments.fromList(getCoinIds()))
        } catch (e: Exception) {
            // Any failure while reading or converting the IDs rejects the promise with this code.
            promise.reject("watchlist_coin_ids", e)
        }
    }

    @ReactMethod
    fun setCoinIds(ids: ReadableArray) {
        // toArrayList turns JavaScript numbers into Double, so a numeric ID 5 is stored as "5.0",
        // and a null element becomes the text "null".
        val coinIds = ids.toArrayList().map { coin -> coin.toString() }
        impl.setCoinIds(coinIds)
    }

    @ReactMethod
    fun refreshWatchlistWidgets() = impl.refreshWatchlistWidgets()

    @ReactMethod
    fun setWatchlistName(name: String) = impl.setWatchlistName(name)

    /**
     * JavaScript numbers arrive here as Int.
     */
    @ReactMethod
    fun setWatchlistId(watchlistId: Int) = impl.setWatchlistId(watchlistId)
}
