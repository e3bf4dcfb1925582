/*
 * Builds the market list widget and pushes it to the home screen once a coin fetch has finished.
 * updateAppWidget fills one RemoteViews with click targets, the list adapter, theme colours and
 * the header text. It then hands that same instance to the fetch callback, which sets the
 * placeholder text and is the only place the layout reaches the AppWidgetManager. The provider
 * runs this for each widget id, then marks each list's data as changed so the row factory fetches
 * its own rows. Refresh-button broadcasts come back through onReceive and redraw just the one
 * widget.
 */
package com.dorlerel.coingeckoapp.ui.marketlist

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.dorlerel.coingeckoapp.MainActivity
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.utilities.ThemeUtils
import com.dorlerel.coingeckoapp.utilities.extensions.services

/**
 * Builds the market list widget layout, wires up its click handlers and list adapter,
 * and pushes it to the [appWidgetManager] once the coin fetch has finished.
 *
 * @see MarketListWidgetRemoteViewsFactory
 */
fun updateAppWidget(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
    // This instance is captured by both fetch callbacks and changed there, so everything set
    // before the fetch only reaches the screen when a callback calls updateAppWidget.
    val views = RemoteViews(context?.packageName, R.layout.layout_market_list_widget)

    // Refresh button re-triggers an update of this widget
    val refreshIntent = Intent(context, MarketListWidgetProvider::class.java)
    // onReceive matches this action together with the single-id extra set below, so both must stay
    // in step with its check.
    refreshIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // Using the widget id as request code keeps one PendingIntent per widget; PendingIntent
    // matching ignores extras, so with a shared code FLAG_UPDATE_CURRENT would overwrite one
    // widget's id with another's.
    val refreshPendingIntent = PendingIntent.getBroadcast(
        context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    views.setOnClickPendingIntent(R.id.refreshButton, refreshPendingIntent)

    // Header opens the market screen
    val marketPendingIntent = PendingIntent.getActivity(
        context,
        appWidgetId,
        Intent(Intent.ACTION_VIEW, Uri.parse("${Configuration.MARKET_URL_SCHEME}?${Configuration.TOP_MARKETCAP_LIST}")),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // The icon and the title share one PendingIntent, so both open the same market link.
    views.setOnClickPendingIntent(R.id.iconImageView, marketPendingIntent)
    views.setOnClickPendingIntent(R.id.headerTitleTextView, marketPendingIntent)

    // List adapter; the data uri keeps the intent unique per widget id
    val serviceIntent = Intent(context, MarketListWidgetRemoteViewsService::class.java)
    serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // Extras take no part in Intent equality but the data URI does; encoding the whole intent,
    // widget id included, into the data gives each widget its own adapter intent.
    serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
    views.setRemoteAdapter(R.id.marketListView, serviceIntent)
    // The placeholder title is shown whenever the adapter reports zero rows, which is why the
    // fetch callbacks below write their status text into it.
    views.setEmptyView(R.id.marketListView, R.id.placeholderTitleTextView)

    // Template completed by the fill-in intents of the list items
    val templatePendingIntent = PendingIntent.getActivity(
        context,
        appWidgetId,
        Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    // Each row's fill-in intent adds an ACTION_VIEW and a data URI to this MainActivity intent;
    // fill-in values can only be merged into a mutable PendingIntent, hence FLAG_MUTABLE.
    views.setPendingIntentTemplate(R.id.marketListView, templatePendingIntent)

    // Theme styling
    val backgroundResourceId = ThemeUtils.backgroundResourceId
    val textColor = ThemeUtils.textColor
    val secondaryTextColor = ThemeUtils.secondaryTextColor

    views.setTextColor(R.id.headerTitleTextView, textColor)
    views.setTextColor(R.id.placeholderTitleTextView, textColor)
    views.setTextColor(R.id.placeholderSubtitleTextView, secondaryTextColor)
    // setInt calls the named ImageView method by name, tinting the refresh icon with the theme
    // text colour.
    views.setInt(R.id.refreshButton, "setColorFilter", textColor)
    views.setInt(R.id.marketListLayout, "setBackgroundResource", backgroundResourceId)

    views.setTextViewText(
        R.id.headerTitleTextView,
        services.localizationService.getLocalizedString("title_market_widget")
    )

    // This is the callback form of fetchCoins; the rows themselves come from the factory's
    // separate call in onDataSetChanged.
    services.marketService.fetchCoins(resultHandler = object : ResultHandler<List<Coin>> {
        override fun onSuccess(result: List<Coin>) {
            // With coins available, the empty view is only seen until the factory's rows arrive,
            // so it shows "loading" with no subtitle.
            if (result.isNotEmpty()) {
                views.setViewVisibility(R.id.placeholderSubtitleTextView, View.GONE)
                views.setTextViewText(
                    R.id.placeholderTitleTextView,
                    services.localizationService.getLocalizedString("loading")
                )
            } else {
                // Visibility is set in every branch so the result never depends on the layout's
                // default.
                views.setViewVisibility(R.id.placeholderSubtitleTextView, View.VISIBLE)
                views.setTextViewText(
                    R.id.placeholderTitleTextView,
                    services.localizationService.getLocalizedString("data_unavailable")
                )
                views.setTextViewText(
                    R.id.placeholderSubtitleTextView,
                    services.localizationService.getLocalizedString("msg_data_unavailable")
                )
            }
            // If appWidgetManager is null, nothing is pushed and the widget keeps its previous
            // layout.
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }

        // A failed fetch shows the same unavailable title and message as an empty result.
        override fun onFailure() {
            views.setViewVisibility(R.id.placeholderSubtitleTextView, View.VISIBLE)
            views.setTextViewText(
                R.id.placeholderTitleTextView,
                services.localizationService.getLocalizedString("data_unavailable")
            )
            views.setTextViewText(
                R.id.placeholderSubtitleTextView,
                services.localizationService.getLocalizedString("msg_data_unavailable")
            )
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    })
}

/**
 * Top market cap widget: redraws each widget on update, and one widget on its refresh button's
 * broadcast; the list rows are reloaded through the RemoteViewsService each time.
 */
class MarketListWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach { updateAppWidget(context, appWidgetManager, it) }
        // This runs right after the per-widget fetches start and makes the factory's
        // onDataSetChanged reload rows for every id, even while the layout pushes are still
        // pending.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.marketListView)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super handles system update broadcasts, which carry the id array extra; the refresh
        // intent has only the single id, so super ignores it and the check below picks it up.
        super.onReceive(context, intent)
        // The refresh button sends the update action with a single id rather than an id array.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // For example, a refresh tap on widget 7 calls onUpdate with [7], redrawing and
            // reloading only that widget.
            onUpdate(context, AppWidgetManager.getInstance(context), intArrayOf(appWidgetId))
        }
    }
}
