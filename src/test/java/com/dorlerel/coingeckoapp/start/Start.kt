/*
 * Runs the bridge calls and widgets once, in order, printing results instead of asserting them.
 * Preferences, sign-in and the watchlist are set through the bridge first, so the widgets placed
 * afterwards draw with them. Each coin ticker is configured through its own screen before its
 * content is awaited; the market list and watchlist widgets follow with their rows, and the
 * query-style module calls come last.
 */
package com.dorlerel.coingeckoapp.start

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetMediumProvider
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetSmallProvider
import com.dorlerel.coingeckoapp.ui.cointicker.configuration.CoinTickerConfigurationActivity
import com.dorlerel.coingeckoapp.ui.marketlist.MarketListWidgetProvider
import com.dorlerel.coingeckoapp.ui.marketlist.MarketListWidgetRemoteViewsService
import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetProvider
import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetRemoteViewsService
import java.time.Duration
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs the app in its host (Android as Robolectric, the market API replacement of
 * stubs/), does a home screen's part for the four widgets and the bridge's part for the modules,
 * and prints what each shows or answers. Settings (system properties, each with a default):
 * currency, language, search, coins (watchlist coin ids), signedIn, height (widget height in dp).
 */
class Start : AppTest() {
    private val currency = System.getProperty("currency", "usd")
    private val language = System.getProperty("language", "en")
    private val search = System.getProperty("search", "sol")
    private val coins = System.getProperty("coins", "bitcoin,ethereum,solana")
    /**
     * toBoolean is true only for "true" in any letter case; any other value means signed out.
     */
    private val signedIn = System.getProperty("signedIn", "true").toBoolean()
    /**
     * A value that is not an integer makes toInt throw when the test instance is created.
     */
    private val height = System.getProperty("height", "110").toInt()

    @Test
    fun start() {
        // Prints null when the api.base.url property is not set.
        println("== API replacement at ${System.getProperty("api.base.url")}")
        val bridge = BridgeExample(app)
        println("== Bridge: modules ${bridge.moduleNames()}")
        // Calls run in list order; getCoinIds comes last so it reads back the ids just set, and a
        // blank coins setting yields an empty list because blank entries are filtered out.
        listOf(
            Triple("AppPreferencesService", "setCurrency", arrayOf<Any?>(currency)),
            Triple("AppPreferencesService", "setLanguage", arrayOf<Any?>(language)),
            Triple("UserService", "setIsUserLoggedIn", arrayOf<Any?>(signedIn)),
            Triple("WatchlistService", "setCoinIds", arrayOf<Any?>(BridgeExample.array(coins.split(",").filter { it.isNotBlank() }))),
            Triple("WatchlistService", "setWatchlistName", arrayOf<Any?>("My watchlist")),
            Triple("WatchlistService", "setWatchlistId", arrayOf<Any?>(7)),
            Triple("WatchlistService", "getCoinIds", arrayOf<Any?>())
        ).forEach { (module, method, args) -> printCall(bridge, module, method, *args) }

        val host = WidgetHost(app)
        listOf(CoinTickerWidgetSmallProvider::class.java, CoinTickerWidgetMediumProvider::class.java).forEach { provider ->
            val id = host.place(provider, height)
            // Configuring picks a coin; if the search shows nothing, the widget stays without an
            // item.
            configure(host, id)
            // Waits for either the drawn content or the failure subtitle, so a failed fetch does
            // not stall the run.
            waitUntil { !host.isShown(id, R.id.placeholderLinearLayout) || host.texts(id)["placeholderSubtitleTextView"] != null }
            printWidget(host, "${provider.simpleName} #$id", id)
        }

        val marketList = host.place(MarketListWidgetProvider::class.java, 250)
        // The market list needs no configuration; a filled header title marks its first draw.
        waitUntil { host.texts(marketList)["headerTitleTextView"].orEmpty().isNotEmpty() }
        printWidget(host, "MarketListWidgetProvider #$marketList", marketList)
        host.rows(MarketListWidgetRemoteViewsService::class.java, marketList).forEach { println("   row ${host.visibleTexts(it)}") }

        val watchlist = host.place(WatchlistWidgetProvider::class.java, 250)
        // The watchlist is printed once its loading spinner is hidden, whatever it then shows.
        waitUntil { !host.isShown(watchlist, R.id.loadingSpinner) }
        printWidget(host, "WatchlistWidgetProvider #$watchlist", watchlist)
        host.rows(WatchlistWidgetRemoteViewsService::class.java, watchlist).forEach { println("   row ${host.visibleTexts(it)}") }

        println("== Bridge: queries")
        printCall(bridge, "WidgetInfoService", "getCurrentWidgets")
        printCall(bridge, "CoreService", "isHmsAvailable")
        printCall(bridge, "CoreService", "isGmsAvailable")
        // This call changes Firebase's setting as well as printing the answer.
        printCall(bridge, "CustomFirebaseService", "setDeliveryMetricsExportToBigQuery", true)
        printCall(bridge, "StoreVersion", "isFromStore")
        printCall(bridge, "PipPermissionService", "isPipEnabled")
        printCall(bridge, "PrebidBridge", "initializeSDK", "https://prebid.example.invalid/openrtb2/auction", "account-1")
        // Runs after initializeSDK, on an SDK that has just been asked to start.
        printCall(bridge, "PrebidBridge", "fetchDemand", "banner-config", 320, 50)
    }

    /**
     * Opens the configuration screen for the widget as the host does, types the search, and picks
     * the first coin listed.
     */
    private fun configure(host: WidgetHost, appWidgetId: Int) {
        // The activity is the one the widget's provider info names as its configure screen,
        // addressed with the widget id as a home screen does.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(host.appWidgetManager.getAppWidgetInfo(appWidgetId).configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // setup() drives the activity through create, start and resume.
        val activity = Robolectric.buildActivity(CoinTickerConfigurationActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // The trending list loads asynchronously; rows are printed only once it has items.
        waitUntil { list.adapter!!.itemCount > 0 }
        println("== Configuration screen for #$appWidgetId, trending: ${screenRows(host, list)}")
        activity.requireViewById<EditText>(R.id.searchEditText).setText(search)
        // Advances the main looper 300 ms, the pause after typing that triggers the search.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))
        waitUntil { list.visibility == View.VISIBLE || activity.requireViewById<View>(R.id.errorPlaceholderLayout).visibility == View.VISIBLE }
        println("   searched \"$search\": ${screenRows(host, list)} ${host.visibleTexts(activity.requireViewById<ViewGroup>(R.id.errorPlaceholderLayout))}")
        // Clicking the first row picks that coin; with the error layout shown instead, nothing is
        // clicked and the widget stays unconfigured.
        if (list.visibility == View.VISIBLE) list.getChildAt(0).performClick()
        println("   finishing: ${activity.isFinishing}, result ${shadowOf(activity).resultCode}")
    }

    /**
     * Joins each visible row's texts with spaces.
     */
    private fun screenRows(host: WidgetHost, list: RecyclerView) =
        shownRows(list).map { host.visibleTexts(it).values.joinToString(" ") }

    private fun printWidget(host: WidgetHost, title: String, appWidgetId: Int) {
        println("== $title")
        println("   texts ${host.texts(appWidgetId)}")
        println("   visible ${host.visibleViews(appWidgetId)}")
    }

    /**
     * Waits for the answer before printing, so output lines keep the call order.
     */
    private fun printCall(bridge: BridgeExample, module: String, method: String, vararg args: Any?) {
        val answer = bridge.call(module, method, *args)
        waitUntil { answer.isDone }
        println("   $module.$method(${args.joinToString()}) -> ${answer.get()}")
    }
}
