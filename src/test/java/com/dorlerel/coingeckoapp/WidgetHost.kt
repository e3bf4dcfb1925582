package com.dorlerel.coingeckoapp

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does a home screen's part for the app's widgets: reads each provider's info from the manifest,
 * places widgets through AppWidgetManager, sends the broadcasts a launcher's AppWidgetService sends,
 * and reads back what the widgets and their lists show.
 */
class WidgetHost(private val context: Context) {
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
    private val shadow = shadowOf(appWidgetManager) as HostAppWidgetManager
    /**
     * Ids start at 100 and count up for each placed widget; none is reused.
     */
    var nextId = 100
        private set

    init {
        // Without this, bindAppWidgetIdIfAllowed returns false and no widget is bound.
        shadow.setAllowedToBindAppWidgets(true)
        val receivers = context.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName),
            PackageManager.GET_META_DATA)
        receivers.map { it.activityInfo }.forEach { receiver ->
            val xml = receiver.loadXmlMetaData(context.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
            // Skips to the root appwidget-provider element.
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
            val density = context.resources.displayMetrics.density
            // Sizes such as "40dip" become pixels: 40 at density 2.0 gives 80. A missing attribute
            // gives 0.
            fun dp(name: String) = xml.getAttributeValue(ANDROID, name)?.removeSuffix("dip")?.toFloat()?.times(density)?.toInt() ?: 0
            shadow.addInstalledProvider(AppWidgetProviderInfo().apply {
                provider = ComponentName(receiver.packageName, receiver.name)
                minWidth = dp("minWidth")
                minHeight = dp("minHeight")
                initialLayout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0)
                // Null when the provider has no configure activity.
                configure = xml.getAttributeValue(ANDROID, "configure")?.let { ComponentName(receiver.packageName, it) }
            })
        }
    }

    fun providerInfo(providerClass: Class<*>): AppWidgetProviderInfo =
        appWidgetManager.installedProviders.first { it.provider.className == providerClass.name }

    /**
     * Places one widget of the provider with the given height in dp, and sends APPWIDGET_ENABLED
     * for the provider's first widget and then APPWIDGET_UPDATE, as a launcher's service does.
     */
    fun place(providerClass: Class<*>, maxHeightDp: Int): Int {
        val info = providerInfo(providerClass)
        // Checked before binding, so the provider counts as first only when none of its widgets
        // was placed yet.
        val first = appWidgetManager.getAppWidgetIds(info.provider).isEmpty()
        val appWidgetId = nextId++
        val options = Bundle().apply {
            // Min and max height are equal, so the provider sees one fixed height.
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, maxHeightDp)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeightDp)
        }
        appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options)
        // The initial layout is shown before any broadcast, as a launcher shows it before the
        // provider draws.
        appWidgetManager.updateAppWidget(appWidgetId, RemoteViews(context.packageName, info.initialLayout))
        // ENABLED goes before UPDATE, the order the system uses.
        if (first) send(appWidgetId, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        update(appWidgetId)
        return appWidgetId
    }

    fun update(appWidgetId: Int) = send(appWidgetId,
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId)))

    /**
     * Removes the widget as a launcher does: APPWIDGET_DELETED, and APPWIDGET_DISABLED after the
     * provider's last one.
     */
    fun remove(appWidgetId: Int) {
        // The provider is read before deleteWidget; afterwards the id has no info.
        val component = appWidgetManager.getAppWidgetInfo(appWidgetId).provider
        send(appWidgetId, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        shadow.deleteWidget(appWidgetId)
        // Checked after deleteWidget, so the removed id no longer counts. DISABLED goes to the
        // component because the id is gone.
        if (appWidgetManager.getAppWidgetIds(component).isEmpty()) sendTo(component, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
    }

    /**
     * Delivers the broadcast to the widget's own provider, a new instance each time, as Android
     * delivers an explicit broadcast to a manifest receiver.
     */
    fun send(appWidgetId: Int, intent: Intent) = sendTo(appWidgetManager.getAppWidgetInfo(appWidgetId).provider, intent)

    private fun sendTo(component: ComponentName, intent: Intent) {
        // Needs a public no-arg constructor. A fresh instance per broadcast means no field carries
        // over between broadcasts.
        val receiver = Class.forName(component.className).getDeclaredConstructor().newInstance() as BroadcastReceiver
        receiver.onReceive(context, intent.setComponent(component))
        // Runs what onReceive posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun layoutName(appWidgetId: Int): String = context.resources.getResourceEntryName(shadow.layoutId(appWidgetId))

    fun view(appWidgetId: Int): View = shadow.getViewFor(appWidgetId)

    /**
     * The texts of the visible text views in the widget, by view id name.
     */
    fun texts(appWidgetId: Int): Map<String, String> = visibleTexts(view(appWidgetId))

    fun visibleTexts(root: View): Map<String, String> {
        val texts = linkedMapOf<String, String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            // Only views with ids are kept. A later view with the same id name overwrites an
            // earlier one, and a hidden parent hides everything below it.
            if (view is TextView && view.id != View.NO_ID) texts[context.resources.getResourceEntryName(view.id)] = view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return texts
    }

    /**
     * The id names of the widget's visible views that show something other than text.
     */
    fun visibleViews(appWidgetId: Int): List<String> {
        val names = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            // Buttons are TextViews, so they appear in texts, not here.
            if (view !is TextView && view !is ViewGroup && view.id != View.NO_ID) names += context.resources.getResourceEntryName(view.id)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(view(appWidgetId))
        return names
    }

    fun isShown(appWidgetId: Int, viewId: Int): Boolean {
        // A view counts as shown only if it and every ancestor are VISIBLE.
        var view: View? = view(appWidgetId).findViewById(viewId)
        while (view != null) {
            if (view.visibility != View.VISIBLE) return false
            view = view.parent as? View
        }
        return true
    }

    /**
     * Binds the list's RemoteViewsService for the widget as a launcher does, and returns each row
     * its factory builds, applied.
     */
    fun rows(serviceClass: Class<out RemoteViewsService>, appWidgetId: Int): List<View> {
        val intent = Intent(context, serviceClass).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        val factory = Robolectric.setupService(serviceClass).onGetViewFactory(intent)
        // The factory's data calls run off the main thread, as a launcher's binder thread runs
        // them. The main looper is idled meanwhile so work they wait on there can run.
        val rows = Executors.newSingleThreadExecutor().submit<List<RemoteViews>> {
            factory.onCreate()
            factory.onDataSetChanged()
            (0 until factory.count).map { factory.getViewAt(it) }.also { factory.onDestroy() }
        }
        while (!rows.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Each row is applied into a throwaway FrameLayout parent.
        return rows.get().map { it.apply(context, FrameLayout(context)) }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
