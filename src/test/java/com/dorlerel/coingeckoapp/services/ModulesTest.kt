/*
 * Drives the app's native modules by name through BridgeExample, as the JavaScript side calls
 * them, and checks both the answer and the effect on services, widgets, Firebase and the package
 * manager. Answers read "resolved …", "rejected code: message", "called back with […]" or "done",
 * after what the module handed to its Promise or Callback. Widgets sit on a WidgetHost, so several
 * tests show a bridge call redrawing a widget already placed.
 */
package com.dorlerel.coingeckoapp.services

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Process
import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.R
import com.dorlerel.coingeckoapp.WidgetHost
import com.dorlerel.coingeckoapp.models.CoinTickerWidgetItem
import com.dorlerel.coingeckoapp.start.BridgeExample
import com.dorlerel.coingeckoapp.ui.cointicker.CoinTickerWidgetSmallProvider
import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetProvider
import com.dorlerel.coingeckoapp.utilities.extensions.services
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's modules as its JavaScript calls them through the bridge.
 */
class ModulesTest : AppTest() {

    private val bridge by lazy { BridgeExample(app) }
    private val host by lazy { WidgetHost(app) }

    /**
     * Invokes the method, waits for its future to complete and returns the answer string; the
     * bridge appends any Promise or Callback parameter itself, so args holds only the
     * JavaScript-side arguments.
     */
    private fun call(module: String, method: String, vararg args: Any?): String {
        val answer = bridge.call(module, method, *args)
        waitUntil { answer.isDone }
        return answer.get()
    }

    @Test
    fun currencyAndLanguageAreReadBackByTheWidgets() {
        // Currency and language are set through the bridge before the widget is placed, so its
        // first draw already uses pounds.
        call("AppPreferencesService", "setCurrency", "gbp")
        call("AppPreferencesService", "setLanguage", "de")
        assertEquals("de", services.appPreferencesService.language)
        // The item is stored under host.nextId so that the widget placed next finds its coin.
        services.widgetService.setCoinTickerWidgetItem(CoinTickerWidgetItem(host.nextId, "bitcoin", "Bitcoin"))
        val id = host.place(CoinTickerWidgetSmallProvider::class.java, 110)
        waitUntil { host.texts(id)["priceTextView"] == "£50,658" }
    }

    @Test
    fun signingInRefreshesTheWatchlistWidgets() {
        // Placed before any sign-in, the watchlist widget shows the Sign in call to action.
        val id = host.place(WatchlistWidgetProvider::class.java, 250)
        waitUntil { host.texts(id)["placeholderCtaButton"] == "Sign in" }
        call("WatchlistService", "setCoinIds", BridgeExample.array(listOf("cardano")))
        call("UserService", "setIsUserLoggedIn", true)
        assertTrue(services.userService.getIsUserLoggedIn())
        // No update is sent to the widget here, so hiding the placeholder and drawing a timestamp
        // must follow from the bridge calls above.
        waitUntil { !host.isShown(id, R.id.placeholderLayout) && host.texts(id)["timestampTextView"] != null }
    }

    @Test
    fun theWatchlistWidgetShowsWhatTheWatchlistModuleSet() {
        services.userService.setIsUserLoggedIn(true)
        val id = host.place(WatchlistWidgetProvider::class.java, 250)
        call("WatchlistService", "setCoinIds", BridgeExample.array(listOf("ripple", "tether")))
        call("WatchlistService", "setWatchlistName", "Stable and fast")
        call("WatchlistService", "setWatchlistId", 42)
        // The ids come back as the list they were set with.
        assertEquals("resolved [ripple, tether]", call("WatchlistService", "getCoinIds"))
        call("WatchlistService", "refreshWatchlistWidgets")
        waitUntil { host.texts(id)["titleTextView"] == "Stable and fast" }
        // Rows are read from the widget's RemoteViewsService; they come as Tether then XRP, not in
        // the order the ids were set.
        assertEquals(listOf("Tether", "XRP"), host.rows(com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetRemoteViewsService::class.java, id)
            .map { host.visibleTexts(it)["nameTextView"] })
        assertEquals(42, services.watchlistService.getWatchlistId())
    }

    @Test
    fun widgetInfoCountsThePlacedWidgetsByKind() {
        // With no widget placed the list is empty; counts arrive as doubles, hence 2.0 below.
        assertEquals("resolved []", call("WidgetInfoService", "getCurrentWidgets"))
        repeat(2) { host.place(CoinTickerWidgetSmallProvider::class.java, 110) }
        host.place(WatchlistWidgetProvider::class.java, 250)
        assertEquals("resolved [{kind=CoinTickerWidgetSmallProvider, count=2.0}, {kind=WatchlistWidgetProvider, count=1.0}]",
            call("WidgetInfoService", "getCurrentWidgets"))
    }

    @Test
    fun hmsIsAvailableOnlyWithItsCorePackageAndGmsAlwaysResolves() {
        // The HMS check turns true once a package named com.huawei.hwid is installed; the GMS
        // check answers false here yet still resolves.
        assertEquals("resolved false", call("CoreService", "isHmsAvailable"))
        assertEquals("resolved false", call("CoreService", "isGmsAvailable"))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        assertEquals("resolved true", call("CoreService", "isHmsAvailable"))
    }

    @Test
    fun firebaseMetricsExportIsSetAndReadBackByFirebase() {
        // Both values are tried so the read-back cannot pass merely because of a default.
        listOf(true, false).forEach { enabled ->
            assertEquals("resolved $enabled", call("CustomFirebaseService", "setDeliveryMetricsExportToBigQuery", enabled))
            assertEquals(enabled, FirebaseMessaging.getInstance().deliveryMetricsExportToBigQueryEnabled())
        }
    }

    @Test
    fun storeVersionCallsBackWithTheInstaller() {
        // Before an installer is recorded the callback gets null; afterwards it gets the
        // installer's package name.
        assertEquals("called back with [null]", call("StoreVersion", "isFromStore"))
        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        assertEquals("called back with [com.android.vending]", call("StoreVersion", "isFromStore"))
    }

    @Test
    fun pipIsEnabledWhileItsAppOpIsAllowed() {
        assertEquals("resolved true", call("PipPermissionService", "isPipEnabled"))
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Setting the picture-in-picture app op to ignored for this uid and package flips the
        // answer to false.
        shadowOf(appOps).setMode("android:picture_in_picture", Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals("resolved false", call("PipPermissionService", "isPipEnabled"))
    }

    @Test
    fun prebidInitialisesOnceAndFetchesDemand() {
        // An invalid host URL is rejected with prebid_init_failed; a later valid call still
        // succeeds, and repeating it reports the SDK as already initialized instead of failing.
        assertEquals("rejected prebid_init_failed: Failed with status: FAILED", call("PrebidBridge", "initializeSDK", "not a url", "account"))
        assertEquals("resolved {error=null, status=succeeded}", call("PrebidBridge", "initializeSDK", "https://prebid.example.invalid/auction", "account"))
        assertEquals("resolved {description=Prebid SDK already initialized, status=succeeded}",
            call("PrebidBridge", "initializeSDK", "https://prebid.example.invalid/auction", "account"))
        // Called after initialization; demand resolves here with an empty map.
        assertEquals("resolved {}", call("PrebidBridge", "fetchDemand", "banner", 320, 50))
    }
}
