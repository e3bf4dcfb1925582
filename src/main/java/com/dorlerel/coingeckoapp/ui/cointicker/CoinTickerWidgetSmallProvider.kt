/*
 * Receives widget events for the small coin ticker and sends each redraw to updateAppWidget with
 * this class name and the current currency preference. System update requests, the refresh
 * button's broadcast and resize events all take that path, while deletion removes the stored
 * ticker item so later updates for that id draw nothing.
 */
package com.dorlerel.coingeckoapp.ui.cointicker

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlerel.coingeckoapp.utilities.extensions.getServices

class CoinTickerWidgetSmallProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The currency is read once per call and shared by every widget id in this batch.
        val currency = getServices().appPreferencesService.currency
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId, CoinTickerWidgetSmallProvider::class.java.name, currency)
        }
    }

    /**
     * Removing the item means any later updateAppWidget call for this id returns without drawing.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            getServices().widgetService.deleteCoinTickerWidgetItem(appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive passes system updates that carry EXTRA_APPWIDGET_IDS to onUpdate; the
        // refresh broadcast carries a single EXTRA_APPWIDGET_ID and is handled below.
        super.onReceive(context, intent)
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val action = intent?.action
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Intents without a single widget id stop here, which keeps system broadcasts from being
        // handled twice.
        if (appWidgetId == null || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        val currency = getServices().appPreferencesService.currency
        when (action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateAppWidget(context, appWidgetManager, appWidgetId, CoinTickerWidgetSmallProvider::class.java.name, currency)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val currency = getServices().appPreferencesService.currency
        // A resize changes the maximum height, so the redraw picks a new layout for the new size.
        updateAppWidget(context, appWidgetManager, appWidgetId, CoinTickerWidgetSmallProvider::class.java.name, currency)
    }
}
