/*
 * Checks the watchlist widget across signed-in and signed-out states, empty and failed fetches,
 * cached data and the periodic update work. signIn sets the login flag, the coin ids and the list
 * name through the services. place waits for a first load to finish, and refresh sends one widget
 * an APPWIDGET_UPDATE and waits on a given condition. Cached coins and the last update time are
 * read back per widget id from the watchlist service. The unique work "watchlist_widget_update" is
 * read through WorkManager.
 */
package com.dorlerel.coingeckoapp.ui.watchlist

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.widget.ImageView
import android.widget.ListView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.HostAppWidgetManager
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.services.WatchlistUpdateWorker
import com.dorlerel.coingeckoapp.utilities.extensions.services
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WatchlistWidgetTest : AppTest() {

    private val host by lazy { WidgetHost(app) }

    /**
     * The widget reads these values on its next load. Calling signIn with no ids gives an empty
     * watchlist.
     */
    private fun signIn(vararg coinIds: String) {
        services.userService.setIsUserLoggedIn(true)
        services.watchlistService.setCoinIds(coinIds.toList())
        services.watchlistService.setWatchlistName("Favourites")
    }

    private fun place(): Int {
        val id = host.place(WatchlistWidgetProvider::class.java, 250)
        // The helper waits for both conditions, because a finished load may end either with rows
        // shown or with a placeholder carrying its final title.
        waitUntil { !host.isShown(id, R.id.loadingSpinner) && host.texts(id)["placeholderTitleTextView"] != "Loading..." }
        return id
    }

    private fun refresh(id: Int, until: () -> Boolean) {
        host.send(id, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        waitUntil(condition = until)
    }

    private fun rows(id: Int) = host.rows(WatchlistWidgetRemoteViewsService::class.java, id)

    /**
     * Returns one state per work in the unique chain, or an empty list if none was ever enqueued.
     */
    private fun periodicWork() =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("watchlist_widget_update").get().map { it.state }

    @Test
    fun showsTheWatchlistCoinsWithTheirSparklines() {
        signIn("solana", "bitcoin")
        val id = place()
        val texts = host.texts(id)
        assertEquals("Favourites", texts["titleTextView"])
        // The format "h:mma" with Locale.US gives a time such as "3:07PM", taken here from the
        // current clock.
        assertEquals("Last updated " + SimpleDateFormat("h:mma", Locale.US).format(Date()), texts["timestampTextView"])
        assertEquals("Price", texts["priceHeaderTextView"])
        val rows = rows(id)
        // The ids were given as solana then bitcoin, so the rows do not keep the order passed to
        // setCoinIds.
        assertEquals(listOf("Bitcoin", "Solana"), rows.map { host.visibleTexts(it)["nameTextView"] })
        assertTrue(rows.all { it.requireViewById<ImageView>(R.id.sparkline).drawable is BitmapDrawable })
        // The cache is keyed by widget id and holds the ids in the same order as the rows.
        assertEquals(listOf("bitcoin", "solana"), services.watchlistService.getCachedWatchlistCoins(id).map { it.id })
    }

    @Test
    fun signedOutShowsSignInAndClearsTheWatchlist() {
        signIn("bitcoin")
        val id = place()
        // Signing out without a refresh is enough for the widget to change. It also empties the
        // stored coin ids, as checked below.
        services.userService.setIsUserLoggedIn(false)
        waitUntil { host.texts(id)["placeholderTitleTextView"] == "Sign in to see your watchlist" }
        assertEquals("Sign in", host.texts(id)["placeholderCtaButton"])
        assertFalse(host.isShown(id, R.id.subheaderLayout))
        assertEquals(emptyList<String>(), services.watchlistService.getCoinIds())
        assertEquals(0, rows(id).size)
    }

    @Test
    fun anEmptyWatchlistAsksToAddACoin() {
        signIn()
        val id = place()
        assertEquals("Your watchlist is empty", host.texts(id)["placeholderTitleTextView"])
        assertEquals("Add coin", host.texts(id)["placeholderCtaButton"])
        assertFalse(host.isShown(id, R.id.titleTextView))
    }

    @Test
    fun aFailedFetchShowsTheCachedCoinsWithTheirTime() {
        signIn("ethereum")
        val id = place()
        // The time is read before the failure, so the timestamp assertion below can show that the
        // cached time is kept.
        val cachedAt = services.watchlistService.getWatchlistLastUpdateTime(id)
        server.unavailable = true
        // The name and the ids change while fetches fail. The new title shows up, but the rows
        // stay the cached Ethereum alone, and the refresh button is shown.
        services.watchlistService.setCoinIds(listOf("ethereum", "bitcoin"))
        services.watchlistService.setWatchlistName("Top picks")
        refresh(id) { host.isShown(id, R.id.refreshButton) && host.texts(id)["titleTextView"] == "Top picks" }
        assertEquals("Last updated " + SimpleDateFormat("h:mma", Locale.US).format(Date(cachedAt)), host.texts(id)["timestampTextView"])
        assertEquals(listOf("Ethereum"), rows(id).map { host.visibleTexts(it)["nameTextView"] })
        // a home screen that builds the widget anew, after a rotation, has only the views last pushed
        (shadowOf(host.appWidgetManager) as HostAppWidgetManager).reconstructWidgetViewAsIfPhoneWasRotated(id)
        assertFalse(host.isShown(id, R.id.placeholderLayout))
        assertTrue(host.view(id).requireViewById<ListView>(R.id.watchlistListView).onItemClickListener != null)
    }

    @Test
    fun aFailedFetchWithoutCacheTellsOnlineFromOffline() {
        signIn("ethereum")
        // The server fails before the first placement, so there is no cache to fall back on.
        server.unavailable = true
        val online = place()
        assertEquals("Data unavailable", host.texts(online)["placeholderTitleTextView"])
        assertEquals("Something went wrong. Please try again.", host.texts(online)["placeholderSubtitleTextView"])

        // A null active network makes the device count as offline. That changes the subtitle and
        // hides the subheader.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        refresh(online) { host.texts(online)["placeholderSubtitleTextView"] == "You are offline. Check your connection." }
        assertFalse(host.isShown(online, R.id.subheaderLayout))
    }

    @Test
    fun periodicUpdatesRunFromTheFirstWidgetToTheLast() {
        // No work exists before any widget is placed.
        assertTrue(periodicWork().isEmpty())
        val first = place()
        val second = place()
        // RUNNING is filtered out because the work may already be running when it is read.
        // Otherwise only ENQUEUED is expected, once, even with two widgets.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), periodicWork().distinct().filter { it != WorkInfo.State.RUNNING })
        host.remove(first)
        // Removing one of two widgets keeps the work. Removing the last one cancels it.
        assertFalse(periodicWork().contains(WorkInfo.State.CANCELLED))
        host.remove(second)
        waitUntil { periodicWork() == listOf(WorkInfo.State.CANCELLED) }
    }

    @Test
    fun theWorkerUpdatesEveryWatchlistWidget() {
        val ids = listOf(place(), place())
        signIn("dogecoin")
        val workManager = WorkManagerImpl.getInstance(app)
        // The WorkerParameters are built by hand from WorkManagerImpl's executor, database,
        // processor and factory. This lets doWork run directly under runBlocking instead of being
        // scheduled. There is no input data, no tags and run attempt 0.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            Executors.newSingleThreadExecutor(), workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))
        // The result is compared with Result.success(), which has empty output data.
        assertEquals(ListenableWorker.Result.success(), runBlocking { WatchlistUpdateWorker(app, params).doWork() })
        // Both widgets were placed before signIn, and one worker run must update each of them.
        ids.forEach { id -> waitUntil { host.texts(id)["titleTextView"] == "Favourites" } }
        assertEquals(listOf("Dogecoin"), rows(ids[1]).map { host.visibleTexts(it)["nameTextView"] })
    }
}
