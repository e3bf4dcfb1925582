package com.dorlerel.coingeckoapp

import android.appwidget.AppWidgetManager
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * The home screen's part of AppWidgetManager: like a launcher, it applies the widgets' RemoteViews
 * on its own main thread, partial updates included, which Robolectric's manager leaves out.
 */
@Implements(AppWidgetManager::class)
class HostAppWidgetManager : ShadowAppWidgetManager() {

    /**
     * Robolectric's private map from widget id to its info, read by reflection.
     */
    private val widgetInfos: MutableMap<*, *>
        get() = ShadowAppWidgetManager::class.java.getDeclaredField("widgetInfos").apply { isAccessible = true }.get(this) as MutableMap<*, *>

    private fun onMain(block: () -> Unit) {
        // Main-thread callers run at once. Other threads post, so tests must idle the main looper
        // to see those updates.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: RemoteViews) = onMain {
        super.updateAppWidget(appWidgetId, views)
    }

    /**
     * What AppWidgetHost.deleteAppWidgetId does for the launcher: the id is no longer bound.
     */
    fun deleteWidget(appWidgetId: Int) {
        // After this, getAppWidgetIds and getAppWidgetInfo no longer see the id.
        widgetInfos.remove(appWidgetId)
    }

    /**
     * The layout of the RemoteViews that the widget shows.
     */
    fun layoutId(appWidgetId: Int): Int {
        val info = widgetInfos[appWidgetId]!!
        return info.javaClass.getDeclaredField("layoutId").apply { isAccessible = true }.getInt(info)
    }

    @Implementation
    fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) = onMain {
        // A widget with no view yet ignores the partial update. reapply changes only the views the
        // partial RemoteViews names.
        getViewFor(appWidgetId)?.let { views.reapply(RuntimeEnvironment.getApplication(), it) }
    }
}
