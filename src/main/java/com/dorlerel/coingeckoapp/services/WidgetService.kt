/*
 * Keeps the ticker widget items and the watchlist widget ids in the preferences file that the
 * watchlist service also uses. It also broadcasts watchlist redraws and reports which widget kinds
 * are placed. The ticker items are one JSON list: each change reads the whole list, alters it and
 * writes it back. The watchlist ids are stored as a comma-separated string, which
 * updateWatchlistWidgets parses before broadcasting.
 */
package com.dorlerel.coingeckoapp.services

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetMediumProvider
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetSmallProvider
import com.dorlerel.coingeckoapp.ui.marketlist.MarketListWidgetProvider
import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the coin of each ticker widget and the ids of the watchlist widgets in the app's
 * preferences file, and tells what widgets are placed.
 */
class WidgetService(private val context: Context) {
    private val sharedPreferences =
        context.getSharedPreferences("com.dorlerel.coingeckoapp", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Read afresh from preferences on every access; empty when nothing was saved.
     */
    val coinTickerWidgetItems: List<CoinTickerWidgetItem>
        get() = sharedPreferences.getString("coin_ticker_widget_items", null)
            ?.let { gson.fromJson<List<CoinTickerWidgetItem>>(it, object : TypeToken<List<CoinTickerWidgetItem>>() {}.type) }
            ?: emptyList()

    /**
     * Appends without looking at the widget id, so storing an item for an id already present keeps
     * both entries.
     */
    fun setCoinTickerWidgetItem(item: CoinTickerWidgetItem) =
        saveCoinTickerWidgetItems(coinTickerWidgetItems + item)

    /**
     * Drops every item with that id. An unknown id writes the list back unchanged.
     */
    fun deleteCoinTickerWidgetItem(appWidgetId: Int) =
        saveCoinTickerWidgetItems(coinTickerWidgetItems.filter { it.appWidgetId != appWidgetId })

    private fun saveCoinTickerWidgetItems(items: List<CoinTickerWidgetItem>) = sharedPreferences.edit {
        putString("coin_ticker_widget_items", gson.toJson(items))
    }

    /**
     * Replaces the stored ids. For example, [3, 7] is saved as "3,7", and an empty array is saved
     * as "".
     */
    fun setWatchlistWidgets(appWidgetIds: IntArray) = sharedPreferences.edit {
        putString("watchlist_widget_ids", appWidgetIds.joinToString(","))
    }

    /**
     * Asks the watchlist provider to redraw every stored watchlist widget.
     */
    fun updateWatchlistWidgets() {
        // Parses the stored string back, so "3,7" gives [3, 7]. A missing key or "" splits into
        // one empty piece, which toIntOrNull drops, leaving an empty array.
        val appWidgetIds = sharedPreferences.getString("watchlist_widget_ids", "").orEmpty()
            .split(",").mapNotNull { it.toIntOrNull() }.toIntArray()
        // An explicit broadcast to the provider class, sent even when the id array is empty.
        context.sendBroadcast(Intent(context, WatchlistWidgetProvider::class.java).apply {
            action = WatchlistWidgetProvider.ACTION_UPDATE_WATCHLIST_WIDGETS
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        })
    }

    /**
     * One map per placed widget kind: its provider's class name and how many are placed.
     */
    fun getCurrentWidgets(): List<Map<String, Any>> {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pairs each provider's simple name with its placed count, then drops kinds with zero
        // widgets. With only two small tickers placed, the result is
        // [{class=CoinTickerWidgetSmallProvider, count=2}].
        return listOf(
            CoinTickerWidgetSmallProvider::class.java,
            CoinTickerWidgetMediumProvider::class.java,
            MarketListWidgetProvider::class.java,
            WatchlistWidgetProvider::class.java
        ).map { it.simpleName to appWidgetManager.getAppWidgetIds(ComponentName(context, it)).size }
            .filter { (_, count) -> count > 0 }
            .map { (kind, count) -> mapOf("class" to kind, "count" to count) }
    }
}
