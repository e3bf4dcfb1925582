/*
 * Keeps medium coin-ticker home-screen widgets current. Each update path reads the preferred
 * currency from the app services and passes it, with the widget id and this provider's class name,
 * to updateAppWidget. When widgets are deleted, the widget service removes each one's stored
 * ticker item.
 */
package com.dorlerel.coingeckoapp.ui.cointicker

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlerel.coingeckoapp.utilities.extensions.getServices

class CoinTickerWidgetMediumProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        val preferredCurrency = getServices().appPreferencesService.currency

        // Each id is redrawn once, and all of them share the currency read before the loop.
        appWidgetIds.forEach {
            updateAppWidget(
                context,
                appWidgetManager,
                it,
                CoinTickerWidgetMediumProvider::class.java.name,
                preferredCurrency
            )
        }
    }

    /**
     * This override doesn't call super; it drops the stored ticker item for each removed id.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            getServices().widgetService.deleteCoinTickerWidgetItem(it)
        }
    }

    /**
     * super.onReceive routes standard broadcasts to the other hooks. The code after it also
     * handles an update broadcast aimed at one widget through the single-id extra.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        val action = intent?.action
        // Missing extras give INVALID_APPWIDGET_ID, so the check below skips them.
        val widgetId = intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        val appWidgetManager = AppWidgetManager.getInstance(context)

        // The currency is read only for a valid id, and actions other than update do nothing
        // further here.
        if (widgetId != null && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val preferredCurrency = getServices().appPreferencesService.currency
            if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                updateAppWidget(
                    context,
                    appWidgetManager,
                    widgetId,
                    CoinTickerWidgetMediumProvider::class.java.name,
                    preferredCurrency
                )
            }
        }
    }

    /**
     * Called when the widget's options, such as its size bounds, change; the widget is redrawn
     * with the current preferred currency.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        val preferredCurrency = getServices().appPreferencesService.currency

        updateAppWidget(
            context,
            appWidgetManager,
            appWidgetId,
            CoinTickerWidgetMediumProvider::class.java.name,
            preferredCurrency
        )
    }
}
