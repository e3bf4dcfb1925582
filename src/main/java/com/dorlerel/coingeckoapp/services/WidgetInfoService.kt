/*
 * Reports the app's current home-screen widgets to React Native as an array of maps with a "kind"
 * and a "count". It reads its data from the shared ServiceContainer.widgetService, not from the
 * React context.
 */
package com.dorlerel.coingeckoapp.services

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class WidgetInfoService(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "WidgetInfoService"

    @ReactMethod
    fun getCurrentWidgets(promise: Promise) {
        try {
            val widgets = ServiceContainer.widgetService.getCurrentWidgets()

            val result = Arguments.createArray()
            widgets.forEach { info ->
                val map = Arguments.createMap()
                // as? String gives null when "class" is missing or not a String, and putString
                // stores that null.
                map.putString("kind", info["class"] as? String)
                // A missing or non-Int count is sent as 0.
                map.putInt("count", (info["count"] as? Int) ?: 0)
                result.pushMap(map)
            }

            promise.resolve(result)
        } catch (e: Exception) {
            // Any exception thrown while reading or converting the widgets rejects the promise
            // with code "WIDGET_ERROR".
            promise.reject("WIDGET_ERROR", "Failed to get widgets", e)
        }
    }
}
