package com.dorlerel.coingeckoapp.ui.watchlist

import com.dorlerel.coingeckoapp.models.Coin

/**
 * Holds the information needed to render a remote widget item with an additional
 * check for whether it's the last item in the list (that affects the separator).
 */
data class ResolvedWatchlistWidgetItem(val coin: Coin, val isLast: Boolean)
