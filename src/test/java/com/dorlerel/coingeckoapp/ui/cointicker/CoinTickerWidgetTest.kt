/*
 * Places the small and medium coin ticker widgets on a WidgetHost and checks what they draw: name,
 * price, change and arrow, header and market figures, failure placeholders, and the layout chosen
 * for each height. A widget without a stored CoinTickerWidgetItem is left unfilled, so the helpers
 * store the item before placing. Removing a widget deletes only its own item.
 */
package com.dorlerel.coingeckoapp.ui.cointicker

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.ImageView
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.ui.cointicker.configuration.CoinTickerConfigurationActivity
import com.dorlerel.coingeckoapp.utilities.extensions.services
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CoinTickerWidgetTest : AppTest() {

    private val host by lazy { WidgetHost(app) }

    /**
     * Places a ticker widget for the coin (its item stored first, as the configuration screen
     * does) and waits until the fetch has been drawn.
     */
    private fun placeTicker(provider: Class<*>, coinId: String, height: Int): Int {
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(100, coinId, null))
        val id = host.place(provider, height)
        // Waits for either the content or the failure subtitle, so the failure tests return too.
        waitUntil { !host.isShown(id, R.id.placeholderLinearLayout) || host.isShown(id, R.id.placeholderSubtitleTextView) }
        return id
    }

    /**
     * The resource the change arrow was created from, rise or drop.
     */
    private fun arrowDrawable(id: Int) =
        shadowOf(host.view(id).requireViewById<ImageView>(R.id.priceChangePercentageIndicatorImageView).drawable).createdFromResId

    @Test
    fun smallTickerShowsTheCoinsPriceAndChange() {
        val id = placeTicker(CoinTickerWidgetSmallProvider::class.java, "bitcoin", 110)
        val texts = host.texts(id)
        assertEquals("Bitcoin", texts["coinNameTextView"])
        assertEquals("$64,123", texts["priceTextView"])
        // The change prints without a sign; the arrow carries the direction.
        assertEquals("2.4%", texts["priceChangePercentage24hTextView"])
        assertEquals(R.drawable.ic_arrow_rise, arrowDrawable(id))
    }

    @Test
    fun shortSmallTickerShowsTheSymbolAndAFallingArrow() {
        val id = placeTicker(CoinTickerWidgetSmallProvider::class.java, "ethereum", 60)
        // A 60 dp height falls in the 54 band, which shows the symbol in lowercase, while the
        // medium header below upper-cases it.
        assertEquals("layout_coin_ticker_widget_small_54", host.layoutName(id))
        assertEquals("eth", host.texts(id)["coinSymbolTextView"])
        assertEquals("1.4%", host.texts(id)["priceChangePercentage24hTextView"])
        assertEquals(R.drawable.ic_arrow_drop, arrowDrawable(id))
    }

    @Test
    fun mediumTickerShowsHeaderMarketCapAndVolume() {
        val id = placeTicker(CoinTickerWidgetMediumProvider::class.java, "solana", 119)
        val texts = host.texts(id)
        assertEquals("Coin Ticker: SOL", texts["headerTitleTextView"])
        assertEquals("$63,500,000,000", texts["marketCapTextView"])
        assertEquals("$2,900,000,000", texts["volume24hTextView"])
        assertEquals("Market Cap", texts["marketCapLabelTextView"])
        assertTrue(host.isShown(id, R.id.editImageButton))
        // The edit button starts the configuration screen with the widget's id under appWidgetId,
        // the key of EXTRA_APPWIDGET_ID.
        host.view(id).requireViewById<ImageView>(R.id.editImageButton).performClick()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(CoinTickerConfigurationActivity::class.java.name, edit.component!!.className)
        assertEquals(id, edit.getIntExtra("appWidgetId", 0))
    }

    @Test
    fun theRefreshButtonsBroadcastRedrawsInTheCurrentCurrency() {
        val id = placeTicker(CoinTickerWidgetMediumProvider::class.java, "bitcoin", 90)
        // The currency changes after the first draw; the update broadcast for this id is what the
        // test expects to redraw it in euros.
        services.appPreferencesService.setCurrency("eur")
        host.send(id, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        waitUntil { host.texts(id)["priceTextView"] == "€58,994" }
    }

    @Test
    fun aFailedFetchShowsDataUnavailable() {
        val id = placeTicker(CoinTickerWidgetSmallProvider::class.java, "no-such-coin", 110)
        assertEquals("Data unavailable", host.texts(id)["placeholderTitleTextView"])
        assertEquals("We could not load the latest data. Please try again later.", host.texts(id)["placeholderSubtitleTextView"])
        // On failure the price view is hidden and the image falls back to the app icon.
        assertFalse(host.isShown(id, R.id.priceTextView))
        assertEquals(R.drawable.ic_app, shadowOf(host.view(id).requireViewById<ImageView>(R.id.imageView).drawable).createdFromResId)
    }

    @Test
    fun aChangeMissingForTheCurrencyHidesTheArrow() {
        // For a currency whose price and change are missing, both print a dash and no arrow is
        // shown.
        services.appPreferencesService.setCurrency("aed")
        val id = placeTicker(CoinTickerWidgetSmallProvider::class.java, "bitcoin", 110)
        assertEquals("-", host.texts(id)["priceTextView"])
        assertEquals("-", host.texts(id)["priceChangePercentage24hTextView"])
        assertFalse(host.isShown(id, R.id.priceChangePercentageIndicatorImageView))
    }

    @Test
    fun aWidgetWithoutItemIsLeftAlone() {
        val id = host.place(CoinTickerWidgetSmallProvider::class.java, 110)
        // Without an item the layout is still chosen by height, but the placeholder stays empty.
        assertEquals("layout_coin_ticker_widget_small_110", host.layoutName(id))
        assertEquals("", host.texts(id)["placeholderTitleTextView"])
    }

    @Test
    fun deletingTheWidgetDeletesItsItem() {
        val id = placeTicker(CoinTickerWidgetMediumProvider::class.java, "bitcoin", 119)
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(999, "ethereum", null))
        // Only the removed widget's item goes; the item for 999 stays.
        host.remove(id)
        assertEquals(listOf(999), services.widgetService.coinTickerWidgetItems.map { it.appWidgetId })
    }

    /**
     * Places a configured widget of each height and checks the layout band it is drawn in.
     */
    private fun assertBands(provider: Class<*>, layoutPrefix: String, bands: Map<Int, Int>) = bands.forEach { (height, band) ->
        val id = host.nextId
        // The item takes host.nextId so that it belongs to the widget placed next.
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(id, "bitcoin", null))
        host.place(provider, height)
        // The message names the height, so a failing band is easy to find.
        assertEquals("height $height", "$layoutPrefix$band", host.layoutName(id))
    }

    /**
     * Each height maps to the largest band not above it, heights below the lowest band use 54, and
     * 180 is the top: 61 gives 54, 62 gives 62, 901 gives 180.
     */
    @Test
    fun smallLayoutsFollowTheMaxHeightBands() = assertBands(
        CoinTickerWidgetSmallProvider::class.java, "layout_coin_ticker_widget_small_",
        mapOf(0 to 54, 61 to 54, 62 to 62, 68 to 62, 75 to 69, 81 to 69, 82 to 82, 90 to 90, 100 to 90, 101 to 101,
            109 to 101, 110 to 110, 121 to 110, 122 to 122, 133 to 133, 179 to 133, 180 to 180, 900 to 180, 901 to 180))

    /**
     * The same rule with bands 54, 82, 90, 119 and 139: 118 gives 90, and 241 gives 139.
     */
    @Test
    fun mediumLayoutsFollowTheMaxHeightBands() = assertBands(
        CoinTickerWidgetMediumProvider::class.java, "layout_coin_ticker_widget_medium_",
        mapOf(0 to 54, 81 to 54, 82 to 82, 89 to 82, 90 to 90, 118 to 90, 119 to 119, 138 to 119, 139 to 139,
            240 to 139, 241 to 139))
}
