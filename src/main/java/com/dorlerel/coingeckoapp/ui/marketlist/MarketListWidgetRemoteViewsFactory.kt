/*
 * Supplies the rows of the market widget's list. onDataSetChanged replaces the coin list with a
 * blocking fetch, and getCount and getViewAt then read from that list. Each row loads the coin
 * image synchronously, falling back to the app icon, and sets formatted name, symbol, price and
 * 24h change with theme colours. Rows hide the separator on the last position and carry a fill-in
 * intent with the coin details link, which is merged into the template PendingIntent set by
 * updateAppWidget.
 */
package com.dorlerel.coingeckoapp.ui.marketlist

import android.content.Context
import android.content.Intent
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

/**
 * A factory responsible for populating a list view with individual coin information.
 */
class MarketListWidgetRemoteViewsFactory(private val context: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Starts empty, so getCount is 0 and the empty view shows until the first onDataSetChanged; it
     * is only ever replaced as a whole.
     */
    private var items = listOf<Coin>()

    override fun onCreate() { /* no-op */ }

    override fun onDestroy() { /* no-op */ }

    override fun getCount() = items.size

    /**
     * @param position The location of the item within the data set
     * @return An item view that best represents an item from the data set
     */
    override fun getViewAt(position: Int): RemoteViews {
        // The host asks only for positions below getCount, so the index stays within items.
        val coin = items[position]
        val itemView = RemoteViews(context.packageName, R.layout.item_widget_coin)

        // submit().get() blocks until the bitmap is loaded or the load throws.
        try {
            // Synchronous operations
            val imageBitmap = Glide.with(context)
                .asBitmap()
                .load(coin.image)
                .submit()
                .get()

            itemView.setImageViewBitmap(R.id.coinImageView, imageBitmap)
        } catch (e: Exception) {
            // Any exception from the load, such as a network error, leaves the row with the app
            // icon instead of failing the row.
            itemView.setImageViewResource(R.id.coinImageView, R.drawable.ic_app)
        }

        itemView.setTextViewText(R.id.nameTextView, coin.getFormattedName())
        itemView.setTextViewText(R.id.symbolTextView, coin.getFormattedSymbol())
        itemView.setTextViewText(
            R.id.currentPriceTextView,
            services.formatterService.amountFormatter.format(coin.currentPrice)
        )

        // Percentage values
        itemView.setTextViewText(
            R.id.priceChangePercentageTextView,
            services.formatterService.percentageFormatter.format(
                coin.priceChangePercentage24h, PercentageFormatter.PercentageFormatterBehavior.PRICE_CHANGE_PERCENTAGE
            )
        )

        // Theme styling
        val textColor = ThemeUtils.textColor
        val secondaryTextColor = ThemeUtils.secondaryTextColor
        val separatorColor = ThemeUtils.separatorColor

        // The colour and icon come from the 24h change and are computed even when that value is
        // null.
        val (percentageTextColor, percentageIconResourceId) = coin.priceChangePercentage24h.getPercentageTextColorAndResourceId()

        itemView.setTextColor(R.id.nameTextView, textColor)
        itemView.setTextColor(R.id.symbolTextView, secondaryTextColor)
        itemView.setTextColor(R.id.currentPriceTextView, textColor)
        itemView.setInt(R.id.separatorLayout, "setBackgroundColor", separatorColor)

        // Percentage styling
        itemView.setInt(R.id.percentageStatusImageView,"setColorFilter", percentageTextColor)
        itemView.setTextColor(R.id.priceChangePercentageTextView, percentageTextColor)
        itemView.setImageViewResource(R.id.percentageStatusImageView, percentageIconResourceId)
        // With a null change the status icon is hidden, though its colour and resource were still
        // set above.
        itemView.setViewVisibility(
            R.id.percentageStatusImageView, if (coin.priceChangePercentage24h == null) View.GONE else View.VISIBLE
        )

        // Visibility
        itemView.setViewVisibility(
            R.id.separatorLayout, if (position == items.lastIndex) View.GONE else View.VISIBLE
        )

        // Intent
        val viewIntent = Intent(Intent.ACTION_VIEW)
        // Custom url scheme: coingecko://coin_details?id=${coinId}
        val urlString = "${Configuration.COIN_DETAILS_URL_SCHEME}${coin.id}&${Configuration.TOP_MARKETCAP_LIST}"
        // The coin id is appended straight after the scheme constant, followed by "&" and the list
        // marker.
        viewIntent.data = Uri.parse(urlString)
        // The fill-in intent is merged into the mutable MainActivity template from updateAppWidget
        // when the row is tapped.
        itemView.setOnClickFillInIntent(R.id.marketItemLayout, viewIntent)

        return itemView
    }

    /**
     * Updates the data source when the system invalidates existing dataset.
     */
    override fun onDataSetChanged() {
        // Blocking fetch; an empty result gives a count of 0, so the host shows the placeholder
        // empty view.
        items = services.marketService.fetchCoins()
    }

    /**
     * Ids equal positions, so a row's id follows its place in the list, not the coin.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Returning null lets the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount() = 1

    override fun hasStableIds() = true
}
