/*
 * Finds the coin at a position and flags the last one; positions outside the list give null.
 */
package com.dorlerel.coingeckoapp.ui.watchlist

import com.dorlerel.coingeckoapp.models.Coin

fun resolveWatchlistWidgetItem(items: List<Coin>, position: Int): ResolvedWatchlistWidgetItem? {
    val coin = items.getOrNull(position) ?: return null

    return ResolvedWatchlistWidgetItem(coin = coin, isLast = position == items.lastIndex)
}
