package com.dorlerel.coingeckoapp.services

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetProvider

/**
 * Background worker for updating watchlist widgets
 */
class WatchlistUpdateWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    
    /**
     * Any exception asks WorkManager to retry under its backoff policy instead of failing the
     * work.
     */
    override suspend fun doWork(): Result {
        return try {
            // Update all active watchlist widgets
            updateAllWatchlist()
            
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
    
    private fun updateAllWatchlist() {
        // Get system default instance to access widget manager
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        // Covers only widgets bound to WatchlistWidgetProvider, not other widget kinds.
        val widgetComponent = ComponentName(applicationContext, WatchlistWidgetProvider::class.java)
        val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
        
        // With no placed widgets nothing is done, and the work still reports success.
        if (widgetIds.isNotEmpty()) {
            // Trigger update of all watchlist widgets
            val provider = WatchlistWidgetProvider()
            // Calls onUpdate directly on a fresh provider instance rather than broadcasting an
            // update intent.
            provider.onUpdate(applicationContext, appWidgetManager, widgetIds)
        }
    }
}
