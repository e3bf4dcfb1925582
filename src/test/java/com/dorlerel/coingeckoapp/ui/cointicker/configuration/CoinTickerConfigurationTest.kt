/*
 * Opens CoinTickerConfigurationActivity as a home screen would for a placed small ticker and
 * checks its list, search, states and result. The screen starts on trending coins and searches 300
 * ms after typing stops. It shows error layouts for no results or a failed load and lists coins
 * already on a widget first. On a pick it stores the widget's item, returns RESULT_OK and closes.
 */
package com.dorlerel.coingeckoapp.ui.cointicker.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetSmallProvider
import com.dorlerel.coingeckoapp.utilities.extensions.services
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CoinTickerConfigurationTest : AppTest() {

    private val host by lazy { WidgetHost(app) }
    /**
     * Trending coins in the order the screen lists them on opening.
     */
    private val trending = listOf("Solana", "Bitcoin", "Dogecoin", "Ethereum", "Cardano", "XRP", "Tether")

    /**
     * Opens the screen as the home screen does for a placed widget.
     */
    private fun open(appWidgetId: Int?): CoinTickerConfigurationActivity {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, CoinTickerConfigurationActivity::class.java)
        // A null id leaves the extra out, as for a launch without a widget.
        appWidgetId?.let { intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it) }
        return Robolectric.buildActivity(CoinTickerConfigurationActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: Activity) = shownRows(activity.requireViewById(R.id.recyclerView))

    private fun names(activity: Activity) = rows(activity).map { it.requireViewById<TextView>(R.id.coinNameTextView).text.toString() }

    /**
     * The resource the row's icon was created from, done or add.
     */
    private fun icon(row: View) = shadowOf(row.requireViewById<ImageView>(R.id.imageView).drawable).createdFromResId

    private fun shown(activity: Activity, id: Int) = activity.requireViewById<View>(id).visibility == View.VISIBLE

    private fun text(activity: Activity, id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun type(activity: Activity, query: String) = activity.requireViewById<EditText>(R.id.searchEditText).setText(query)

    @Test
    fun opensOnTrendingCoinsAndPickingOneConfiguresTheWidget() {
        val id = host.place(CoinTickerWidgetSmallProvider::class.java, 110)
        val activity = open(id)
        waitUntil { names(activity).isNotEmpty() }
        assertEquals(trending, names(activity))
        assertEquals("Trending search", text(activity, R.id.trendingTextView))

        // Picking the first row, Solana, configures the widget placed above.
        rows(activity)[0].performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The item keeps the coin's id and name under the widget's id, and the widget then draws
        // its price.
        assertEquals(listOf(CoinTickerWidgetItem(id, "solana", "Solana")), services.widgetService.coinTickerWidgetItems)
        waitUntil { host.texts(id)["priceTextView"] == "$142.37" }
    }

    @Test
    fun typingSearchesOnceTypingPausesFor300ms() {
        val activity = open(host.place(CoinTickerWidgetSmallProvider::class.java, 110))
        waitUntil { names(activity).isNotEmpty() }
        type(activity, "do")
        // Both edits come before the wait; after 299 ms the trending label still shows, so no
        // search has run, and one more millisecond runs it for "doge" alone.
        type(activity, "doge")
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(299))
        assertTrue(shown(activity, R.id.trendingTextView))
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(1))
        waitUntil { names(activity) == listOf("Dogecoin") }
        assertFalse(shown(activity, R.id.trendingTextView))
    }

    @Test
    fun anEmptyResultShowsNothingFound() {
        val activity = open(host.place(CoinTickerWidgetSmallProvider::class.java, 110))
        // Typed without waiting for the trending list to load.
        type(activity, "zzz")
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))
        waitUntil { shown(activity, R.id.errorPlaceholderLayout) }
        assertEquals("Nothing found", text(activity, R.id.errorTitleTextView))
        assertEquals(emptyList<String>(), names(activity))
    }

    @Test
    fun aFailedLoadShowsDataUnavailable() {
        // Set before opening, so the first load already fails and the progress layout must be
        // hidden again.
        server.unavailable = true
        val activity = open(host.place(CoinTickerWidgetSmallProvider::class.java, 110))
        waitUntil { shown(activity, R.id.errorPlaceholderLayout) }
        assertEquals("Data unavailable", text(activity, R.id.errorTitleTextView))
        assertFalse(shown(activity, R.id.progressLinearLayout))
    }

    @Test
    fun coinsAlreadyOnAWidgetAreListedFirstWithTheDoneIcon() {
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(999, "ethereum", "Ethereum"))
        val activity = open(host.place(CoinTickerWidgetSmallProvider::class.java, 110))
        waitUntil { names(activity).isNotEmpty() }
        // Ethereum moves to the front; the rest keep their trending order.
        assertEquals(listOf("Ethereum") + (trending - "Ethereum"), names(activity))
        // The done icon marks a coin already on a widget, and the add icon marks the others.
        assertEquals(R.drawable.ic_done, icon(rows(activity)[0]))
        assertEquals(R.drawable.ic_add, icon(rows(activity)[1]))
    }

    @Test
    fun withoutAWidgetIdTheScreenFinishesAtOnce() {
        // Without EXTRA_APPWIDGET_ID the screen cancels and finishes right away.
        val activity = open(null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun theActionButtonClearsTheQueryThenCloses() {
        val activity = open(host.place(CoinTickerWidgetSmallProvider::class.java, 110))
        val action = activity.requireViewById<ImageView>(R.id.actionButton)
        // The action button shows a back arrow while the query is empty and a close icon once text
        // is typed.
        assertEquals(R.drawable.ic_arrow_back, shadowOf(action.drawable).createdFromResId)
        type(activity, "bit")
        assertEquals(R.drawable.ic_close, shadowOf(action.drawable).createdFromResId)
        // With text, a click only clears the query; once it is empty, the next click closes the
        // screen as cancelled.
        action.performClick()
        assertEquals("", text(activity, R.id.searchEditText))
        assertFalse(activity.isFinishing)
        action.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
