/*
 * Checks that the app starts as its manifest declares. The application hosts the app's React
 * package, and the manifest registers the four widget providers, both list services, the deep link
 * and the configuration activity. It also checks that the configuration screen opens. Each test
 * runs on the application that AppTest prepares.
 */
package com.dorlerel.coingeckoapp

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorlerel.coingeckoapp.ui.cointicker.configuration.CoinTickerConfigurationActivity
import com.dorlerel.coingeckoapp.ui.marketlist.MarketListWidgetRemoteViewsService
import com.dorlerel.coingeckoapp.ui.watchlist.WatchlistWidgetRemoteViewsService
import com.facebook.react.bridge.BridgeReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : AppTest() {

    @Test
    fun theApplicationFromTheManifestHostsTheAppsModules() {
        // onCreate has already run, so the stored context is the application itself.
        assertSame(app, MainApplication.appContext)
        // getPackages is protected, so it is called through reflection.
        val packages = app.reactNativeHost.javaClass.getDeclaredMethod("getPackages").apply { isAccessible = true }
            .invoke(app.reactNativeHost) as List<*>
        // single fails if the package is missing or appears twice.
        val appPackage = packages.filterIsInstance<AppReactPackage>().single()
        val context = BridgeReactContext(app)
        // The names each module reports, in the order AppReactPackage builds them.
        assertEquals(
            listOf("AppPreferencesService", "UserService", "WatchlistService", "WidgetInfoService", "CoreService",
                "CustomFirebaseService", "StoreVersion", "PipPermissionService", "PrebidBridge"),
            appPackage.createNativeModules(context).map { it.name })
        assertTrue(appPackage.createViewManagers(context).isEmpty())
    }

    @Test
    fun theManifestRegistersEveryPart() {
        val packageManager = app.packageManager
        // Every widget provider receives APPWIDGET_UPDATE, so the receiver count equals the
        // provider count.
        val providers = packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        assertEquals(4, providers.size)
        listOf(MarketListWidgetRemoteViewsService::class.java, WatchlistWidgetRemoteViewsService::class.java).forEach {
            // Each list service must declare this permission as the one a binder needs.
            assertEquals("android.permission.BIND_REMOTEVIEWS", packageManager.resolveService(Intent(app, it), 0)!!.serviceInfo.permission)
        }
        val link = packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("coingecko://coin_details?id=bitcoin")), PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(MainActivity::class.java.name, link!!.activityInfo.name)
        // Only the ticker configuration activity may answer the configure action.
        val configure = packageManager.queryIntentActivities(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName), 0)
        assertEquals(CoinTickerConfigurationActivity::class.java.name, configure.single().activityInfo.name)
        // Pins the version code, so changing the build's version code means updating this number.
        assertEquals(4520004, packageManager.getPackageInfo(app.packageName, 0).longVersionCode.toInt())
    }

    @Test
    fun theConfigurationScreenOpensWithItsLayoutAndAppCompatTheme() {
        // Passes a widget id the way a launcher does when it opens configuration.
        val intent = Intent(app, CoinTickerConfigurationActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)
        val activity: AppCompatActivity = Robolectric.buildActivity(CoinTickerConfigurationActivity::class.java, intent).setup().get()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView))
        // Null, so the theme gives the screen no action bar.
        assertEquals(null, activity.supportActionBar)
    }
}
