/*
 * Draws and refreshes a home-screen widget that lists the signed-in user's watchlist coins.
 * Placing the first widget starts a unique 15-minute WorkManager job, and removing the last one
 * cancels it. System update broadcasts reach onUpdate, while refresh taps and a custom bulk action
 * are handled in onReceive on an IO coroutine. Every path ends in updateAppWidget, which builds
 * one RemoteViews and shows one of four states: sign-in placeholder, empty placeholder, fetched
 * list or cached fallback, otherwise an error placeholder. Fetched coins are cached per widget ID
 * so a later failed fetch can still show rows.
 */
package com.dorlerel.coingeckoapp.ui.watchlist

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.dorlerel.coingeckoapp.MainActivity
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.services.WatchlistUpdateWorker
import com.dorlerel.coingeckoapp.utilities.ThemeUtils
import com.dorlerel.coingeckoapp.utilities.TimeUtils
import com.dorlerel.coingeckoapp.utilities.extensions.isNetworkAvailable
import com.dorlerel.coingeckoapp.utilities.extensions.getServices

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class WatchlistWidgetProvider : AppWidgetProvider() {

    /**
     * Custom broadcast action; onReceive expects the target IDs in EXTRA_APPWIDGET_IDS and ignores
     * the broadcast when that array is missing or empty.
     */
    companion object {
        const val ACTION_UPDATE_WATCHLIST_WIDGETS = "ACTION_UPDATE_WATCHLIST_WIDGETS"
    }

    /**
     * Builds the intent that binds a widget's ListView to WatchlistWidgetRemoteViewsService,
     * carrying the widget ID as an extra.
     */
    private fun createRemoteViewsServiceIntent(context: Context, appWidgetId: Int): Intent {
        return Intent(context, WatchlistWidgetRemoteViewsService::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intent equality ignores extras, so the intent is turned into a URI that includes
            // them and used as its data. Intents for widgets 7 and 9 then differ, and each widget
            // gets its own adapter instead of sharing one.
            data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
        }
    }

    /**
     * Called when the first instance of this widget is placed, so polling starts before any update
     * is requested.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        startPeriodicUpdates(context)
    }
    
    /**
     * Called when the last instance is removed. Stopping here leaves the job running while at
     * least one widget exists.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        stopPeriodicUpdates(context)
    }
    
    /**
     * Asks for a 15-minute period. If the worker asks for a retry, the delay starts at 1 minute
     * and grows exponentially.
     */
    private fun startPeriodicUpdates(context: Context) {
        val workRequest = PeriodicWorkRequestBuilder<WatchlistUpdateWorker>(
            15, TimeUnit.MINUTES // Minimum interval allowed by WorkManager
        )
            .addTag("watchlist_widget_update")
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()
            
        // KEEP leaves an already queued job and its timing untouched, so the repeat calls from
        // onUpdate do not restart the 15-minute clock.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "watchlist_widget_update",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }
    
    /**
     * Cancels by tag. The tag is the same string as the unique work name set in
     * startPeriodicUpdates, so both must change together.
     */
    private fun stopPeriodicUpdates(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("watchlist_widget_update")
    }

    /**
     * Runs on the broadcast thread, not on a coroutine. The super call is a no-op in the base
     * class, and the work here is scheduling, saving the IDs and rebuilding every listed widget.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Start periodic updates for any new widgets
        startPeriodicUpdates(context)

        // Connectivity is checked once for the whole batch, and the same value decides the error
        // subtitle of every widget.
        val isOnline = context.isNetworkAvailable()
        
        // Store the watchlist widget IDs
        getServices().widgetService.setWatchlistWidgets(appWidgetIds)
        
        // Update each widget
        appWidgetIds.forEach { appWidgetId ->
            updateAppWidget(context, appWidgetManager, appWidgetId, isOnline)
        }
    }

    /**
     * The base class sends ACTION_APPWIDGET_UPDATE broadcasts that carry EXTRA_APPWIDGET_IDS to
     * onUpdate. Refresh taps carry only the single EXTRA_APPWIDGET_ID, so they skip onUpdate and
     * are handled by the first branch below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val appWidgetManager = AppWidgetManager.getInstance(context)

        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // System update broadcasts have no single-ID extra, so they fall back to
                // INVALID_APPWIDGET_ID and are skipped here rather than rebuilt twice.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // A fresh IO scope moves the rebuild off the main thread, and onReceive
                    // returns before it finishes.
                    val coroutineScope = CoroutineScope(Dispatchers.IO)
                    coroutineScope.launch {
                        val isOnline = context.isNetworkAvailable()
                        updateAppWidget(context, appWidgetManager, appWidgetId, isOnline)
                    }
                }
            }
            ACTION_UPDATE_WATCHLIST_WIDGETS -> {
                // A missing array becomes empty, and the empty check then makes the broadcast a
                // no-op.
                val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: intArrayOf()
                if (appWidgetIds.isNotEmpty()) {
                    val coroutineScope = CoroutineScope(Dispatchers.IO)
                    coroutineScope.launch {
                        val isOnline = context.isNetworkAvailable()
                        for (appWidgetId in appWidgetIds) {
                            updateAppWidget(context, appWidgetManager, appWidgetId, isOnline)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the whole widget from scratch on each call: click handlers, theme and localized
     * labels first, then one state branch. hasInternet only picks the subtitle of the error state.
     */
    internal fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        hasInternet: Boolean
    ) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.layout_watchlist_widget)

        val watchlistId = getServices().watchlistService.getWatchlistId()
        // Watchlist ID 42 gives "<WATCHLIST_URL_SCHEME>?id=42&<WATCHLIST>". An ID of 0 or below
        // leaves out the id parameter.
        val watchlistDeepLink = if (watchlistId > 0) "${Configuration.WATCHLIST_URL_SCHEME}?id=$watchlistId&${Configuration.WATCHLIST}" else "${Configuration.WATCHLIST_URL_SCHEME}?${Configuration.WATCHLIST}"

        // Set text color and background resource based on the theme
        val textColor = ThemeUtils.textColor
        val backgroundResourceId = ThemeUtils.backgroundResourceId
        val secondaryTextColor = ThemeUtils.secondaryTextColor
        val captionTextColor = ThemeUtils.captionTextColor
        val primaryIconColor = ThemeUtils.primaryIconColor
        val buttonBackgroundResourceId = ThemeUtils.buttonBackgroundResourceId

        // Set click handler for view watchlist
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(watchlistDeepLink))
        // The widget ID is the request code, so two widgets get separate PendingIntents.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match on every rebuild.
        val viewPendingIntent = PendingIntent.getActivity(context, appWidgetId, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.titleTextView, viewPendingIntent)

        // Set click handler for the widget icon
        val widgetIconIntent = Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.MARKET_URL_SCHEME))
        val widgetIconPendingIntent = PendingIntent.getActivity(context, appWidgetId, widgetIconIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.iconImageView, widgetIconPendingIntent)

        // Handle refresh button click
        val refreshIntent = Intent(context, WatchlistWidgetProvider::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // Broadcasts back to this provider with the single widget ID, which onReceive's
        // ACTION_APPWIDGET_UPDATE branch turns into an IO-thread rebuild of just this widget.
        val refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        views.setOnClickPendingIntent(R.id.refreshButton, refreshPendingIntent)

        // Handle add coin click
        val addCoinDeepLink = if (watchlistId > 0) "${Configuration.WATCHLIST_ADD_COIN_URL_SCHEME}?id=$watchlistId&${Configuration.WATCHLIST}" else "${Configuration.WATCHLIST_ADD_COIN_URL_SCHEME}?${Configuration.WATCHLIST}"
        val addIntent = Intent(Intent.ACTION_VIEW, Uri.parse(addCoinDeepLink))
        val addPendingIntent = PendingIntent.getActivity(context, appWidgetId, addIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.addButton, addPendingIntent)

        // Apply theme colors
        views.setTextColor(R.id.titleTextView, textColor)
        views.setTextColor(R.id.timestampTextView, captionTextColor)
        // RemoteViews cannot tint directly, so ImageView.setColorFilter is called by reflection
        // through setInt.
        views.setInt(R.id.refreshButton, "setColorFilter", textColor)
        views.setInt(R.id.addButton, "setColorFilter", primaryIconColor)
        views.setInt(R.id.watchlistLayout, "setBackgroundResource", backgroundResourceId)
        views.setInt(R.id.placeholderCtaButton, "setBackgroundResource", buttonBackgroundResourceId)
        views.setInt(R.id.watchlistHeaderLayout, "setBackgroundResource", backgroundResourceId)
        views.setTextColor(R.id.placeholderCtaButton, textColor)
        views.setTextColor(R.id.placeholderTitleTextView, textColor)
        views.setTextColor(R.id.placeholderSubtitleTextView, secondaryTextColor)

        // Set localized strings
        views.setTextViewText(R.id.coinHeaderTextView, getServices().localizationService.getLocalizedString("coin"))
        views.setTextViewText(R.id.priceHeaderTextView, getServices().localizationService.getLocalizedString("price_header"))
        views.setTextViewText(R.id.sparklineHeaderTextView, getServices().localizationService.getLocalizedString("sparkline_header"))
        // The placeholder title starts with the loading text; each branch below overwrites it as
        // needed.
        views.setTextViewText(R.id.placeholderTitleTextView, getServices().localizationService.getLocalizedString("loading"))

        // Set default visibility states
        views.setViewVisibility(R.id.placeholderCtaButton, View.GONE)

        // Handle login state
        if (!getServices().userService.getIsUserLoggedIn()) {
            // Logged-out branch: drops this widget's cached coins and the stored coin list, then
            // draws the sign-in placeholder and returns without fetching.
            getServices().watchlistService.clearWatchlistCacheData(appWidgetId)
            getServices().watchlistService.clearWatchlistCoins()
            views.setTextViewText(R.id.placeholderTitleTextView, getServices().localizationService.getLocalizedString("sign_in"))
            views.setTextViewText(R.id.placeholderCtaButton, getServices().localizationService.getLocalizedString("sign_in_cta"))

            // Hide unnecessary UI elements
            views.setViewVisibility(R.id.watchlistHeaderLayout, View.GONE)
            views.setViewVisibility(R.id.titleTextView, View.GONE)
            views.setViewVisibility(R.id.addButton, View.GONE)
            views.setViewVisibility(R.id.watchlistListView, View.GONE)
            views.setViewVisibility(R.id.subheaderLayout, View.GONE)
            views.setViewVisibility(R.id.placeholderSubtitleTextView, View.GONE)
            views.setViewVisibility(R.id.placeholderLayout, View.VISIBLE)
            views.setViewVisibility(R.id.placeholderTitleTextView, View.VISIBLE)
            views.setViewVisibility(R.id.placeholderCtaButton, View.VISIBLE)

            val signInDeeplink = "${Configuration.SIGN_IN_URL_SCHEME}?${Configuration.WATCHLIST}"
            val signInIntent = Intent(Intent.ACTION_VIEW, Uri.parse(signInDeeplink))
            val signInPendingIntent = PendingIntent.getActivity(context, appWidgetId, signInIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // The placeholder, CTA and title all open the same sign-in deep link. The title is
            // hidden but keeps its handler.
            views.setOnClickPendingIntent(R.id.placeholderLayout, signInPendingIntent)
            views.setOnClickPendingIntent(R.id.titleTextView, signInPendingIntent)
            views.setOnClickPendingIntent(R.id.placeholderCtaButton, signInPendingIntent)

            // Early return: no loading state and no fetch, so the refresh button keeps whatever
            // visibility the layout gives it.
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // A null or empty coin list goes to the empty placeholder with no network call.
        val watchlistCoinIds = getServices().watchlistService.getCoinIds()

        if (watchlistCoinIds.isNullOrEmpty()) {
            // The placeholder taps reuse the add-coin PendingIntent built above.
            setupWatchlistEmptyPlaceholder(views, addPendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return
        }

        // Show loading state
        showLoadingState(views, true)
        // Pushed now so the spinner appears while the fetch runs. The callbacks change this same
        // views object and push it again, so the click handlers and theme set earlier are kept.
        appWidgetManager.updateAppWidget(appWidgetId, views)

        // Fetch watchlist data
        getServices().watchlistService.fetchWatchlist(object : ResultHandler<List<Coin>> {
            // Hides the spinner first. An empty result falls back to the empty placeholder;
            // otherwise the coins are cached and the list is bound.
            override fun onSuccess(result: List<Coin>) {
                showLoadingState(views, false)

                if (result.isEmpty()) {
                    setupWatchlistEmptyPlaceholder(views, addPendingIntent)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                    return
                }

                // Cached under the widget ID; onFailure reads this cache back by the same ID to
                // show rows when a later fetch fails.
                getServices().watchlistService.cacheWatchlistData(appWidgetId, result)

                // Set up ListView adapter
                val svcIntent = createRemoteViewsServiceIntent(context, appWidgetId)

                views.setRemoteAdapter(R.id.watchlistListView, svcIntent)
                views.setViewVisibility(R.id.placeholderLayout, View.GONE)
                views.setTextViewText(R.id.titleTextView, getServices().watchlistService.getWatchlistName())
                views.setViewVisibility(R.id.titleTextView, View.VISIBLE)
                views.setViewVisibility(R.id.subheaderLayout, View.VISIBLE)
                views.setViewVisibility(R.id.addButton, View.VISIBLE)
                views.setViewVisibility(R.id.timestampTextView, View.VISIBLE)

                views.setViewVisibility(R.id.watchlistHeaderLayout, View.VISIBLE)
                // If the adapter reports no rows, the placeholder title shows in place of the
                // list.
                views.setEmptyView(R.id.watchlistListView, R.id.placeholderTitleTextView)
                // Local time in US format, for example 3:07 PM becomes "3:07PM", and is always the
                // time of this fetch.
                val lastUpdated = SimpleDateFormat("h:mma", Locale.US).format(Date())
                val lastUpdatedText = getServices().localizationService.getLocalizedString("last_updated")
                views.setTextViewText(R.id.timestampTextView, "$lastUpdatedText $lastUpdated")

                // PendingIntent template for list items
                val appIntent = Intent(context, MainActivity::class.java)
                val appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                // Rows combine their own fill-in intents with this template to open MainActivity.
                // Merging extras needs a mutable PendingIntent, hence FLAG_MUTABLE.
                views.setPendingIntentTemplate(R.id.watchlistListView, appPendingIntent)

                appWidgetManager.updateAppWidget(appWidgetId, views)
                // Makes the service's factory reload its data, so rows show the freshly cached
                // coins rather than the ones it had before.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.watchlistListView)
            }

            // Hides the spinner, then shows this widget's cached coins if there are any, otherwise
            // an error placeholder.
            override fun onFailure() {
                showLoadingState(views, false)

                val cachedCoins = getServices().watchlistService.getCachedWatchlistCoins(appWidgetId)

                if (!cachedCoins.isNullOrEmpty()) {
                    // Show cached data
                    val svcIntent = createRemoteViewsServiceIntent(context, appWidgetId)

                    views.setRemoteAdapter(R.id.watchlistListView, svcIntent)

                    val lastUpdateTime = getServices().watchlistService.getWatchlistLastUpdateTime(appWidgetId)
                    // Uses the stored update time rather than now, so the label shows how old the
                    // cached rows are.
                    val timestampText = TimeUtils.getTimestampDisplayText(lastUpdateTime)
                    val lastUpdatedText = getServices().localizationService.getLocalizedString("last_updated")
                    views.setTextViewText(R.id.timestampTextView, "$lastUpdatedText $timestampText")
                    views.setViewVisibility(R.id.watchlistHeaderLayout, View.VISIBLE)
                    views.setViewVisibility(R.id.placeholderLayout, View.GONE)
                    views.setTextViewText(R.id.titleTextView, getServices().watchlistService.getWatchlistName())
                    views.setViewVisibility(R.id.titleTextView, View.VISIBLE)
                    // The cached rows open the app through the same mutable template as fresh ones.
                    val appIntent = Intent(context, MainActivity::class.java)
                    val appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    views.setPendingIntentTemplate(R.id.watchlistListView, appPendingIntent)

                    appWidgetManager.updateAppWidget(appWidgetId, views)
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.watchlistListView)
                } else {
                    // Show error state
                    views.setTextViewText(R.id.placeholderTitleTextView, getServices().localizationService.getLocalizedString("data_unavailable"))
                    // hasInternet was read before the fetch, so it picks "generic_error_message"
                    // when the device was online and "user_offline" when it was not.
                    if (hasInternet) {
                        views.setTextViewText(R.id.placeholderSubtitleTextView, getServices().localizationService.getLocalizedString("generic_error_message"))
                    } else {
                        views.setTextViewText(R.id.placeholderSubtitleTextView, getServices().localizationService.getLocalizedString("user_offline"))
                    }
                    views.setViewVisibility(R.id.titleTextView, View.GONE)
                    views.setViewVisibility(R.id.watchlistListView, View.GONE)
                    views.setViewVisibility(R.id.addButton, View.GONE)
                    views.setViewVisibility(R.id.subheaderLayout, View.GONE)
                    views.setViewVisibility(R.id.placeholderLayout, View.VISIBLE)
                }

                // Pushes the final state. For the error placeholder this is the only push; the
                // cached branch already pushed above, so this sends the same views again.
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        })
    }

    /**
     * Shared by the null-or-empty coin ID case and the empty fetch result. It hides the list,
     * header, title and add button and shows the placeholder title and CTA. Tapping the
     * placeholder or the CTA opens the add-coin deep link.
     */
    private fun setupWatchlistEmptyPlaceholder(views: RemoteViews, addPendingIntent: PendingIntent) {
        views.setTextViewText(R.id.placeholderTitleTextView, getServices().localizationService.getLocalizedString("no_favorite_coin"))
        views.setTextViewText(R.id.placeholderCtaButton, getServices().localizationService.getLocalizedString("no_favorite_coin_cta"))
        views.setViewVisibility(R.id.watchlistHeaderLayout, View.GONE)
        views.setViewVisibility(R.id.titleTextView, View.GONE)
        views.setViewVisibility(R.id.addButton, View.GONE)
        views.setViewVisibility(R.id.watchlistListView, View.GONE)
        views.setViewVisibility(R.id.subheaderLayout, View.GONE)
        views.setViewVisibility(R.id.placeholderSubtitleTextView, View.GONE)
        views.setViewVisibility(R.id.placeholderLayout, View.VISIBLE)
        views.setViewVisibility(R.id.placeholderTitleTextView, View.VISIBLE)
        views.setViewVisibility(R.id.placeholderCtaButton, View.VISIBLE)
        views.setOnClickPendingIntent(R.id.placeholderLayout, addPendingIntent)
        views.setOnClickPendingIntent(R.id.placeholderCtaButton, addPendingIntent)
    }

    /**
     * The refresh button and spinner are never visible together. Both callbacks call this with
     * false before branching, so every fetch outcome brings the refresh button back.
     */
    private fun showLoadingState(views: RemoteViews, isLoading: Boolean) {
        if (isLoading) {
            views.setViewVisibility(R.id.refreshButton, View.GONE)
            views.setViewVisibility(R.id.loadingSpinner, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.refreshButton, View.VISIBLE)
            views.setViewVisibility(R.id.loadingSpinner, View.GONE)
        }
    }
}
