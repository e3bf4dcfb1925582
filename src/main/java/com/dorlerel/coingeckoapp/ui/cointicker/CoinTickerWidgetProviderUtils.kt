/*
 * Builds and refreshes the home-screen coin ticker widgets for both the small and the medium
 * provider. updateAppWidget finds the stored ticker item for a widget id and picks a layout from
 * the widget's maximum height. It then shows a loading placeholder with refresh and market-launch
 * taps, and fetches the coin's details. One RemoteViews object is changed in stages and pushed up
 * to three times: a full update with the bare layout, a full update with the loading state, and
 * then either a partial update with the data from a background thread or a full update with an
 * error placeholder. The two private helpers map a height in dp to a layout resource for each
 * size.
 */
package com.dorlerel.coingeckoapp.ui.cointicker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.core.ResultHandler
import com.dorlerel.coingeckoapp.models.CoinDetails
import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.models.getFormattedName
import com.dorlerel.coingeckoapp.services.formatters.PercentageFormatter
import com.dorlerel.coingeckoapp.ui.cointicker.configuration.CoinTickerConfigurationActivity
import com.dorlerel.coingeckoapp.utilities.ThemeUtils
import com.dorlerel.coingeckoapp.utilities.extensions.getServices
import com.dorlerel.coingeckoapp.utilities.extensions.getValueForCurrency
import com.dorlerel.coingeckoapp.utilities.getPercentageTextColorAndResourceId
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The provider class name picks the layout family, the target of the refresh broadcast, and the
 * size-specific views; currency is the key passed to getValueForCurrency for price, change, market
 * cap and volume.
 */
fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    associatedProviderClassName: String,
    currency: String
) {
    // Widgets with no stored ticker item are left untouched, since the method returns before any
    // RemoteViews is built or pushed.
    val item = getServices().widgetService.coinTickerWidgetItems.firstOrNull { it.appWidgetId == appWidgetId }
    item ?: return

    // The value is in dp; Bundle.getInt returns 0 when the option is absent, which selects the
    // smallest layout of each size.
    val maxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
    val layoutForSmallTickerWidget = getLayoutForSmallTickerWidget(maxHeight)
    val layoutForMediumTickerWidget = getLayoutForMediumTickerWidget(maxHeight)

    // An unknown class name returns here, so only the two known providers are ever drawn.
    val (providerClass, layout) = when (associatedProviderClassName) {
        CoinTickerWidgetSmallProvider::class.java.name -> CoinTickerWidgetSmallProvider::class.java to layoutForSmallTickerWidget
        CoinTickerWidgetMediumProvider::class.java.name -> CoinTickerWidgetMediumProvider::class.java to layoutForMediumTickerWidget
        else -> return
    }

    // This first full update replaces whatever the widget showed before with the freshly inflated
    // layout of the chosen height.
    val tickerWidgetRemoteViews = RemoteViews(context.packageName, layout)
    appWidgetManager.updateAppWidget(appWidgetId, tickerWidgetRemoteViews)

    // Theme values are read once and captured by the callbacks below, so the whole update uses the
    // colors in effect when it started.
    val backgroundResourceId = ThemeUtils.backgroundResourceId
    val textColor = ThemeUtils.textColor
    val secondaryTextColor = ThemeUtils.secondaryTextColor
    // Loading state: the placeholder shows the localized "loading" title with no subtitle, and
    // every data view is hidden until onSuccess reveals it.
    with(tickerWidgetRemoteViews) {
        setInt(R.id.rootLayout, "setBackgroundResource", backgroundResourceId)
        setInt(R.id.refreshImageButton, "setColorFilter", textColor)
        setTextColor(R.id.placeholderTitleTextView, textColor)
        setViewVisibility(R.id.placeholderLinearLayout, View.VISIBLE)
        setViewVisibility(R.id.placeholderSubtitleTextView, View.GONE)
        setTextViewText(R.id.placeholderTitleTextView, getServices().localizationService.getLocalizedString("loading"))
        setViewVisibility(R.id.priceTextView, View.GONE)
        setViewVisibility(R.id.coinNameTextView, View.GONE)
        setViewVisibility(R.id.priceChangePercentage24hTextView, View.GONE)
        setViewVisibility(R.id.priceChangePercentageIndicatorImageView, View.GONE)
        if (providerClass == CoinTickerWidgetSmallProvider::class.java) {
            setViewVisibility(R.id.appLogoImageView, View.GONE)
        }

        if (providerClass == CoinTickerWidgetMediumProvider::class.java) {
            setViewVisibility(R.id.marketCapLinearLayout, View.GONE)
            setViewVisibility(R.id.imageView, View.GONE)
        }
    }

    // Tapping refresh broadcasts ACTION_APPWIDGET_UPDATE with this single widget id back to the
    // same provider, whose onReceive calls updateAppWidget again.
    val updateWidgetIntent = Intent(context, providerClass).apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    }
    // Using appWidgetId as the request code gives each widget its own PendingIntent, and
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
    val refreshPendingIntent = PendingIntent.getBroadcast(
        context, appWidgetId, updateWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.refreshImageButton, refreshPendingIntent)

    // This shares the request code with the coin-details intent, but the two intents carry
    // different data URIs, so Android keeps them as separate PendingIntents.
    val launchMarketPendingIntent = PendingIntent.getActivity(
        context,
        appWidgetId,
        Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.MARKET_URL_SCHEME)),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    with(tickerWidgetRemoteViews) {
        setOnClickPendingIntent(R.id.appLogoImageView, launchMarketPendingIntent)
        setOnClickPendingIntent(R.id.headerTitleTextView, launchMarketPendingIntent)
    }
    // The second full update shows the loading state and the tap targets while the fetch is in
    // flight.
    appWidgetManager.updateAppWidget(appWidgetId, tickerWidgetRemoteViews)

    // The fetch callbacks mutate the same tickerWidgetRemoteViews captured from above, so they
    // rely on the loading state already applied to it.
    getServices().marketService.fetchCoinDetails(item.coinId, object : ResultHandler<CoinDetails> {
            override fun onSuccess(result: CoinDetails) {
                // The work moves to a new single-thread executor because Glide's
                // FutureTarget.get() blocks until the bitmap is loaded.
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                executor.execute {
                    tickerWidgetRemoteViews.setTextColor(R.id.coinNameTextView, textColor)
                    tickerWidgetRemoteViews.setTextColor(R.id.priceTextView, textColor)
                    tickerWidgetRemoteViews.setTextColor(R.id.priceChangePercentage24hTextView, textColor)
                    if (associatedProviderClassName == CoinTickerWidgetMediumProvider::class.java.name) {
                        tickerWidgetRemoteViews.setTextColor(R.id.headerTitleTextView, textColor)
                        tickerWidgetRemoteViews.setTextColor(R.id.marketCapLabelTextView, secondaryTextColor)
                        tickerWidgetRemoteViews.setTextColor(R.id.marketCapTextView, textColor)
                        tickerWidgetRemoteViews.setTextColor(R.id.volume24hLabelTextView, secondaryTextColor)
                        tickerWidgetRemoteViews.setTextColor(R.id.volume24hTextView, textColor)
                        tickerWidgetRemoteViews.setInt(R.id.editImageButton, "setColorFilter", textColor)
                    }
                    try {
                        // Any failure, such as a missing large image URL or a failed download,
                        // falls into the catch and shows the app icon instead.
                        val futureTarget = Glide.with(context).asBitmap().load(result.image?.large).submit()
                        tickerWidgetRemoteViews.setImageViewBitmap(R.id.imageView, futureTarget.get())
                    } catch (e: Exception) {
                        tickerWidgetRemoteViews.setImageViewResource(R.id.imageView, R.drawable.ic_app)
                    }
                    tickerWidgetRemoteViews.setTextViewText(R.id.coinNameTextView, result.getFormattedName())
                    // A missing marketData or currency entry passes null to the formatter, which
                    // decides what text a null amount becomes.
                    tickerWidgetRemoteViews.setTextViewText(
                        R.id.priceTextView,
                        getServices().formatterService.amountFormatter.format(
                            result.marketData?.run { currentPrice?.getValueForCurrency(currency) }
                        )
                    )
                    // A null change value hides the arrow indicator here; the visibility block
                    // below leaves it as set.
                    val priceChangePercentage = result.marketData?.run { priceChangePercentage24h?.getValueForCurrency(currency) }
                    // One color is used both for the percentage text and for the tint of the arrow
                    // indicator, and the drawable comes from the same call.
                    val (percentageTextColor, resourceId) = priceChangePercentage.getPercentageTextColorAndResourceId()
                    tickerWidgetRemoteViews.setTextColor(R.id.priceChangePercentage24hTextView, percentageTextColor)
                    tickerWidgetRemoteViews.setTextViewText(
                        R.id.priceChangePercentage24hTextView,
                        getServices().formatterService.percentageFormatter.format(
                            priceChangePercentage,
                            PercentageFormatter.PercentageFormatterBehavior.PRICE_CHANGE_PERCENTAGE
                        )
                    )
                    with(tickerWidgetRemoteViews) {
                        setInt(R.id.priceChangePercentageIndicatorImageView, "setColorFilter", percentageTextColor)
                        setImageViewResource(R.id.priceChangePercentageIndicatorImageView, resourceId)
                        setViewVisibility(
                            R.id.priceChangePercentageIndicatorImageView,
                            if (priceChangePercentage == null) View.GONE else View.VISIBLE
                        )
                    }

                    // The deep link joins the scheme, the coin id and a size marker, for example
                    // coinId "bitcoin" on a small widget gives COIN_DETAILS_URL_SCHEME +
                    // "bitcoin&" + SMALL_COIN_TICKER.
                    val coinDetailsPendingIntent = PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "${Configuration.COIN_DETAILS_URL_SCHEME}${item.coinId}&${
                                    if (associatedProviderClassName == CoinTickerWidgetSmallProvider::class.java.name) Configuration.SMALL_COIN_TICKER else Configuration.MEDIUM_COIN_TICKER
                                }"
                            )
                        ),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    // After a successful load, tapping anywhere on the widget opens the coin
                    // details; the small widget also binds the image, which onFailure may have
                    // pointed at the market.
                    tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.rootLayout, coinDetailsPendingIntent)
                    if (associatedProviderClassName == CoinTickerWidgetSmallProvider::class.java.name) {
                        tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.imageView, coinDetailsPendingIntent)
                    }

                    // Medium-only content: a header of the localized title followed by the
                    // upper-cased symbol, the market cap and 24h volume rows, and an edit button.
                    if (associatedProviderClassName == CoinTickerWidgetMediumProvider::class.java.name) {
                        with(tickerWidgetRemoteViews) {
                            setTextViewText(R.id.marketCapLabelTextView, getServices().localizationService.getLocalizedString("market_cap"))
                            setTextViewText(R.id.volume24hLabelTextView, getServices().localizationService.getLocalizedString("24h_volume"))
                            setViewVisibility(R.id.headerTitleTextView, View.VISIBLE)
                            setTextViewText(
                                R.id.headerTitleTextView,
                                getServices().localizationService.getLocalizedString("title_coin_ticker") + result.symbol?.uppercase(Locale.getDefault())
                            )
                            setTextViewText(
                                R.id.marketCapTextView,
                                getServices().formatterService.amountFormatter.format(
                                    result.marketData?.run { marketCap?.getValueForCurrency(currency) }
                                )
                            )
                            setTextViewText(
                                R.id.volume24hTextView,
                                getServices().formatterService.amountFormatter.format(
                                    result.marketData?.run { volume24h?.getValueForCurrency(currency) }
                                )
                            )
                            setTextViewText(R.id.marketCapLabelTextView, getServices().localizationService.getLocalizedString("market_cap"))
                            setTextViewText(R.id.volume24hLabelTextView, getServices().localizationService.getLocalizedString("24h_volume"))
                            setViewVisibility(R.id.marketCapLabelTextView, View.VISIBLE)
                            setViewVisibility(R.id.volume24hLabelTextView, View.VISIBLE)
                        }
                        // The edit button opens the configuration activity for this widget id,
                        // prefilled with the stored coin name.
                        val intent = Intent(context, CoinTickerConfigurationActivity::class.java)
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        intent.putExtra("EXTRA_COIN_NAME", item.coinName)
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            appWidgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                        tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.editImageButton, pendingIntent)
                        tickerWidgetRemoteViews.setViewVisibility(R.id.editImageButton, View.VISIBLE)
                    }
                    // The data views are revealed only after all of them are filled, so a partly
                    // filled widget is never pushed.
                    with(tickerWidgetRemoteViews) {
                        setViewVisibility(R.id.priceTextView, View.VISIBLE)
                        setViewVisibility(R.id.coinNameTextView, View.VISIBLE)
                        setViewVisibility(R.id.priceChangePercentage24hTextView, View.VISIBLE)
                        setViewVisibility(R.id.appLogoImageView, View.VISIBLE)
                        setViewVisibility(R.id.imageView, View.VISIBLE)
                    }
                    if (providerClass == CoinTickerWidgetMediumProvider::class.java) {
                        tickerWidgetRemoteViews.setViewVisibility(R.id.marketCapLinearLayout, View.VISIBLE)
                    }
                    // Only the three shortest small layouts, picked for heights 0 to 81 dp, show
                    // the coin symbol; for example 70 dp gives small_69 and sets the symbol, while
                    // 85 dp gives small_82 and does not.
                    if (providerClass == CoinTickerWidgetSmallProvider::class.java
                        && layoutForSmallTickerWidget in intArrayOf(
                            R.layout.layout_coin_ticker_widget_small_54,
                            R.layout.layout_coin_ticker_widget_small_62,
                            R.layout.layout_coin_ticker_widget_small_69
                        )
                    ) {
                        tickerWidgetRemoteViews.setTextColor(R.id.coinSymbolTextView, textColor)
                        tickerWidgetRemoteViews.setTextViewText(R.id.coinSymbolTextView, result.symbol)
                    }
                    tickerWidgetRemoteViews.setViewVisibility(R.id.placeholderLinearLayout, View.GONE)
                    // A partial update merges these changes into the views pushed earlier instead
                    // of replacing them, so the refresh and market taps set before the fetch stay
                    // bound.
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, tickerWidgetRemoteViews)
                }
                // The thread ends once this one update has run.
                executor.shutdown()
            }

            // Error state: the placeholder comes back with the "data_unavailable" title and a
            // subtitle, and the coin-details tap on the root is cleared.
            override fun onFailure() {
                // On the small widget the image becomes the app icon and opens the market, as the
                // logo does.
                if (associatedProviderClassName == CoinTickerWidgetSmallProvider::class.java.name) {
                    tickerWidgetRemoteViews.setImageViewResource(R.id.imageView, R.drawable.ic_app)
                    tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.imageView, launchMarketPendingIntent)
                }
                tickerWidgetRemoteViews.setViewVisibility(R.id.headerTitleTextView, View.GONE)
                tickerWidgetRemoteViews.setViewVisibility(R.id.placeholderLinearLayout, View.VISIBLE)
                tickerWidgetRemoteViews.setViewVisibility(R.id.placeholderSubtitleTextView, View.VISIBLE)
                tickerWidgetRemoteViews.setTextColor(R.id.placeholderSubtitleTextView, secondaryTextColor)
                tickerWidgetRemoteViews.setOnClickPendingIntent(R.id.rootLayout, null)
                tickerWidgetRemoteViews.setTextViewText(
                    R.id.placeholderTitleTextView,
                    getServices().localizationService.getLocalizedString("data_unavailable")
                )

                tickerWidgetRemoteViews.setTextViewText(
                    R.id.placeholderSubtitleTextView,
                    getServices().localizationService.getLocalizedString("msg_data_unavailable")
                )
                // This is a full update, so it replaces the displayed views with the current state
                // of the shared RemoteViews.
                appWidgetManager.updateAppWidget(appWidgetId, tickerWidgetRemoteViews)
            }
        })
}

// Picks the layout variant that fits the widget's maximum height.
private fun getLayoutForSmallTickerWidget(maxHeight: Int) = when {
    // The ranges are contiguous from 0 to 900 dp; for example 75 dp falls in 69..81 and gives
    // small_69, while negative or larger heights use small_180.
    maxHeight in 0..61 -> R.layout.layout_coin_ticker_widget_small_54
    maxHeight in 62..68 -> R.layout.layout_coin_ticker_widget_small_62
    maxHeight in 69..81 -> R.layout.layout_coin_ticker_widget_small_69
    maxHeight in 82..89 -> R.layout.layout_coin_ticker_widget_small_82
    maxHeight in 90..100 -> R.layout.layout_coin_ticker_widget_small_90
    maxHeight in 101..109 -> R.layout.layout_coin_ticker_widget_small_101
    maxHeight in 110..121 -> R.layout.layout_coin_ticker_widget_small_110
    maxHeight in 122..132 -> R.layout.layout_coin_ticker_widget_small_122
    maxHeight in 133..179 -> R.layout.layout_coin_ticker_widget_small_133
    maxHeight in 180..900 -> R.layout.layout_coin_ticker_widget_small_180
    else -> R.layout.layout_coin_ticker_widget_small_180
}

/**
 * Medium layouts use wider bands; for example 75 dp gives medium_54, 100 dp gives medium_90, and
 * anything outside 0 to 240 dp gives medium_139.
 */
private fun getLayoutForMediumTickerWidget(maxHeight: Int) = when {
    maxHeight in 0..81 -> R.layout.layout_coin_ticker_widget_medium_54
    maxHeight in 82..89 -> R.layout.layout_coin_ticker_widget_medium_82
    maxHeight in 90..118 -> R.layout.layout_coin_ticker_widget_medium_90
    maxHeight in 119..138 -> R.layout.layout_coin_ticker_widget_medium_119
    maxHeight in 139..240 -> R.layout.layout_coin_ticker_widget_medium_139
    else -> R.layout.layout_coin_ticker_widget_medium_139
}
