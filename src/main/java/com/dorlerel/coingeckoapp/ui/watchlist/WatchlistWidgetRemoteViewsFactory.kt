/*
 * Supplies the rows of a watchlist home-screen widget's collection view. onDataSetChanged reads
 * the cached coins for the widget id in the launching intent and keeps at most ten in items, which
 * getCount and getViewAt then read, so the framework's refresh call has to come before any rows
 * are built. Each row fills the coin layout with an image loaded synchronously, name, symbol,
 * price and 24h change in theme colours, a 7-day sparkline bitmap and a click fill-in intent that
 * opens coin details.
 */
package com.dorlerel.coingeckoapp.ui.watchlist

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.models.Coin
import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.models.getFormattedName
import com.dorlerel.coingeckoapp.models.getFormattedSymbol
import com.dorlerel.coingeckoapp.services.formatters.PercentageFormatter
import com.dorlerel.coingeckoapp.utilities.ThemeUtils
import com.dorlerel.coingeckoapp.utilities.extensions.services
import com.dorlerel.coingeckoapp.utilities.getPercentageTextColorAndResourceId

class WatchlistWidgetRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced as a whole on each refresh and empty until the first onDataSetChanged, so getCount
     * reports 0 before then.
     */
    private var items: List<Coin> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // A missing extra falls back to INVALID_APPWIDGET_ID, and a null cache result below clears
        // the rows instead of keeping the old ones.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val cachedWatchlist = services.watchlistService.getCachedWatchlistCoins(appWidgetId)
        items = cachedWatchlist?.take(10) ?: emptyList() // Limit to 10 items
    }

    override fun onDestroy() {}

    override fun getCount(): Int {
        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        // When no item resolves for this position, a placeholder row is returned instead of
        // throwing.
        val item = resolveWatchlistWidgetItem(items, position) ?: return createRemoteViews(isPlaceholder = true)
        val coin = item.coin

        val remoteViews = createRemoteViews(isPlaceholder = false)

        // get() blocks until Glide finishes, and any exception, such as a failed download, falls
        // back to the app icon.
        try {
            val imageBitmap = Glide.with(context)
                .asBitmap()
                .load(coin.image)
                .submit()
                .get()

            remoteViews.setImageViewBitmap(R.id.coinImageView, imageBitmap)
        } catch (e: Exception) {
            remoteViews.setImageViewResource(R.id.coinImageView, R.drawable.ic_app)
        }

        remoteViews.setTextViewText(R.id.nameTextView, coin.getFormattedName())
        remoteViews.setTextViewText(R.id.symbolTextView, coin.getFormattedSymbol())
        remoteViews.setTextViewText(R.id.currentPriceTextView, services.formatterService.amountFormatter.format(coin.currentPrice))
        remoteViews.setTextViewText(
            R.id.priceChangePercentageTextView,
            services.formatterService.percentageFormatter.format(
                coin.priceChangePercentage24h,
                PercentageFormatter.PercentageFormatterBehavior.PRICE_CHANGE_PERCENTAGE
            )
        )

        val textColor = ThemeUtils.textColor
        val captionColor = ThemeUtils.captionTextColor
        val separatorColor = ThemeUtils.separatorColor
        // One pair supplies both the text and tint colour and the arrow drawable, and the arrow is
        // shown only when the 24h change is non-null.
        val (percentageColor, percentageArrowResourceId) = coin.priceChangePercentage24h.getPercentageTextColorAndResourceId()

        remoteViews.setTextColor(R.id.nameTextView, textColor)
        remoteViews.setTextColor(R.id.symbolTextView, captionColor)
        remoteViews.setTextColor(R.id.currentPriceTextView, textColor)
        remoteViews.setInt(R.id.separatorLayout, "setBackgroundColor", separatorColor)
        remoteViews.setTextColor(R.id.priceChangePercentageTextView, percentageColor)
        remoteViews.setInt(R.id.percentageStatusImageView, "setColorFilter", percentageColor)
        remoteViews.setImageViewResource(R.id.percentageStatusImageView, percentageArrowResourceId)
        remoteViews.setViewVisibility(
            R.id.percentageStatusImageView,
            coin.priceChangePercentage24h?.let { View.VISIBLE } ?: View.GONE
        )

        // A missing or empty sparkline leaves the image view untouched. The colour compares the
        // last price with the first, so an unchanged price counts as an increase.
        coin.sparklineIn7d?.price?.takeIf { it.isNotEmpty() }?.let { prices ->
            val sparklineBitmap = generateSparkline(prices, prices.last() >= prices.first(), context)
            remoteViews.setImageViewBitmap(R.id.sparkline, sparklineBitmap)
        }
        // The last row hides its separator so that no line trails the list.
        remoteViews.setViewVisibility(R.id.separatorLayout, if (item.isLast) View.GONE else View.VISIBLE)

        // The URI joins the coin-details scheme, the coin id and the watchlist marker, and the
        // framework merges this fill-in into the collection's pending-intent template on tap.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("${Configuration.COIN_DETAILS_URL_SCHEME}${coin.id}&${Configuration.WATCHLIST}")
        }
        remoteViews.setOnClickFillInIntent(R.id.marketItemLayout, intent)

        return remoteViews
    }

    /**
     * Draws the prices as a polyline stretched across the sparkline dimensions, with the lowest
     * price on the bottom edge and the highest on the top.
     */
    private fun generateSparkline(prices: List<Float>, isIncrease: Boolean, context: Context): Bitmap {
        val width = context.resources.getDimensionPixelSize(R.dimen.sparkline_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.sparkline_height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        val color = if (isIncrease) ThemeUtils.positiveColor else ThemeUtils.negativeColor
        val paint = Paint().apply {
            this.color = color
            strokeWidth = 2f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        // A single point cannot form a line, so the transparent bitmap is returned.
        if (prices.size < 2) return bitmap
        val path = Path()
        val xStep = width.toFloat() / (prices.size - 1)
        val yMin = prices.minOrNull() ?: 0f
        val yMax = prices.maxOrNull() ?: 1f
        // A flat series would divide by zero, so the range becomes 1 and every point sits on the
        // bottom edge.
        val yRange = if (yMax - yMin == 0f) 1f else yMax - yMin

        prices.forEachIndexed { index, price ->
            val x = index * xStep
            // Canvas y grows downward, hence the flip. With width 100, height 40 and prices [1, 3,
            // 2], xStep is 50 and the range is 2, giving the points (0,40), (50,0) and (100,20).
            val y = height - (price - yMin) / yRange * height
            if (index == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
        }

        canvas.drawPath(path, paint)

        return bitmap
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are just positions and hasStableIds is false, so a coin is not tracked across
     * reorderings.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Placeholders reuse the same layout, which keeps getViewTypeCount at 1, but hide the row
     * content and separator.
     */
    private fun createRemoteViews(isPlaceholder: Boolean): RemoteViews {
        return RemoteViews(context.packageName, R.layout.item_widget_coin).apply {
            setViewVisibility(R.id.marketItemLayout, if (isPlaceholder) View.GONE else View.VISIBLE)
            if (isPlaceholder) {
                setViewVisibility(R.id.separatorLayout, View.GONE)
            }
        }
    }
}
