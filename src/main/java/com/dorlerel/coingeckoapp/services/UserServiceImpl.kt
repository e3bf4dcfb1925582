/*
 * Stores whether the user is logged in as a boolean in private shared preferences, and refreshes
 * the watchlist widgets each time the flag is written.
 */
package com.dorlerel.coingeckoapp.services

import android.content.Context
import android.content.SharedPreferences

import com.dorlerel.coingeckoapp.utilities.extensions.getServices

class UserServiceImpl(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("com.dorlerel.coingeckoapp", Context.MODE_PRIVATE)

    /**
     * Returns false until the flag has been written once.
     */
    fun getIsUserLoggedIn(): Boolean = sharedPreferences.getBoolean("is_user_logged_in", false)

    fun setIsUserLoggedIn(value: Boolean) {
        sharedPreferences.edit().putBoolean("is_user_logged_in", value).apply()
        // apply() updates the in-memory preferences at once, so any read made during this refresh
        // already sees the new value.
        getServices().widgetService.updateWatchlistWidgets()
    }
}
