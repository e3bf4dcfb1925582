package com.dorlerel.coingeckoapp.ui.marketlist

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Hands the market list widget's list its rows.
 */
class MarketListWidgetRemoteViewsService : RemoteViewsService() {
    /**
     * A new factory for each binding; the intent carries the widget id the host put in it.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        MarketListWidgetRemoteViewsFactory(applicationContext, intent)
}
