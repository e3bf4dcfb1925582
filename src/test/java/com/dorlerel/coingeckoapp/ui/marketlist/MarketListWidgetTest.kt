/*
 * Checks the market list widget as a host places it: a header and one row per coin, ordered by
 * market cap, then a placeholder whenever a fetch gives no coins or fails, and a redraw on an
 * APPWIDGET_UPDATE broadcast. Each test picks its data before placing or refreshing. It either
 * swaps the data file on the shared server or sets it unavailable.
 */
package com.dorlerel.coingeckoapp.ui.marketlist

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MarketListWidgetTest : AppTest() {

    private val host by lazy { WidgetHost(app) }

    private fun place(): Int {
        val id = host.place(MarketListWidgetProvider::class.java, 250)
        // A widget counts as placed only once its header title has text. The rows are read
        // straight after this.
        waitUntil { host.texts(id)["headerTitleTextView"].orEmpty().isNotEmpty() }
        return id
    }

    private fun rows(id: Int) = host.rows(MarketListWidgetRemoteViewsService::class.java, id)

    @Test
    fun showsTheTopCoinsByMarketCap() {
        val id = place()
        assertEquals("Top Market Cap", host.texts(id)["headerTitleTextView"])
        assertEquals("Loading...", host.texts(id)["placeholderTitleTextView"])
        assertFalse(host.isShown(id, R.id.placeholderSubtitleTextView))
        val rows = rows(id)
        // The rows are ordered by market cap, highest first, which is not the order of the ticker
        // test's initial list.
        assertEquals(listOf("Bitcoin", "Ethereum", "Tether", "Solana", "XRP", "Dogecoin", "Cardano"),
            rows.map { host.visibleTexts(it)["nameTextView"] })
        assertEquals(mapOf("nameTextView" to "Ethereum", "symbolTextView" to "eth", "currentPriceTextView" to "$3,121",
            "priceChangePercentageTextView" to "1.4%"), host.visibleTexts(rows[1]))
        assertEquals(R.drawable.ic_arrow_drop,
            shadowOf(rows[1].requireViewById<ImageView>(R.id.percentageStatusImageView).drawable).createdFromResId)
        // Every row shows the separator except the last one, where it is GONE.
        assertEquals(View.VISIBLE, rows[0].requireViewById<View>(R.id.separatorLayout).visibility)
        assertEquals(View.GONE, rows.last().requireViewById<View>(R.id.separatorLayout).visibility)
    }

    @Test
    fun theRefreshButtonsBroadcastRedrawsTheWidget() {
        val id = place()
        // The data file is swapped after placing, so it is the refresh broadcast that brings the
        // empty data in.
        server.use(File(System.getProperty("basedir", "."), "src/test/resources/empty-market.json"))
        // The broadcast carries this widget's own id as the extra.
        host.send(id, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        waitUntil { host.texts(id)["placeholderTitleTextView"] == "Data unavailable" }
    }

    @Test
    fun anEmptyOrFailedFetchShowsThePlaceholder() {
        server.use(File(System.getProperty("basedir", "."), "src/test/resources/empty-market.json"))
        // An empty list shows the placeholder with its subtitle visible and no rows.
        val empty = place()
        waitUntil { host.texts(empty)["placeholderTitleTextView"] == "Data unavailable" }
        assertTrue(host.isShown(empty, R.id.placeholderSubtitleTextView))
        assertEquals(0, rows(empty).size)

        // A failed fetch gives the same title as an empty one, but its subtitle asks the user to
        // try again later.
        server.unavailable = true
        val failed = place()
        waitUntil { host.texts(failed)["placeholderTitleTextView"] == "Data unavailable" }
        assertEquals("We could not load the latest data. Please try again later.", host.texts(failed)["placeholderSubtitleTextView"])
        assertEquals(0, rows(failed).size)
    }
}
