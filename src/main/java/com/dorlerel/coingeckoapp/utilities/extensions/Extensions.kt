package com.dorlerel.coingeckoapp.utilities.extensions

import android.content.Context
import android.net.ConnectivityManager
import com.dorlerel.coingeckoapp.models.Rates
import com.dorlerel.coingeckoapp.services.ServiceContainer
import java.util.Locale

/**
 * The app's one service container, read as `services` or as `getServices()`.
 */
val services: ServiceContainer
    @JvmName("services") get() = ServiceContainer

fun getServices(): ServiceContainer = ServiceContainer

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true

/**
 * The rate whose field is named by the currency code, e.g. "usd" or "TRY"; null for a code that
 * Rates does not hold.
 */
fun Rates.getValueForCurrency(currency: String): Double? = try {
    Rates::class.java.getDeclaredField(currency.lowercase(Locale.ROOT)).apply { isAccessible = true }.get(this) as Double?
} catch (e: NoSuchFieldException) {
    null
}
