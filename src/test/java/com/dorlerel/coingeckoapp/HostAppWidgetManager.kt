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

    private fun onMain(block: () -> Unit) {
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
        val widgetInfos = ShadowAppWidgetManager::class.java.getDeclaredField("widgetInfos").apply { isAccessible = true }
        (widgetInfos.get(this) as MutableMap<*, *>).remove(appWidgetId)
    }

    @Implementation
    fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) = onMain {
        getViewFor(appWidgetId)?.let { views.reapply(RuntimeEnvironment.getApplication(), it) }
    }
}
