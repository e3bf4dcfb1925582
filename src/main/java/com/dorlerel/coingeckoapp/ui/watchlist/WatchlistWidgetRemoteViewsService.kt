package com.dorlerel.coingeckoapp.ui.watchlist

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Hands the watchlist widget's list its rows.
 */
class WatchlistWidgetRemoteViewsService : RemoteViewsService() {
    /**
     * A new factory for each binding; the intent carries the widget id.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        WatchlistWidgetRemoteViewsFactory(applicationContext, intent)
}
