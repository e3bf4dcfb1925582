/*
 * Persists currency and language strings in a private SharedPreferences file and reads them back.
 * A key that has never been written returns the matching Configuration default.
 */
package com.dorlerel.coingeckoapp.services

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.dorlerel.coingeckoapp.models.domain.Configuration

class AppPreferencesServiceImpl(context: Context) : IAppPreferencesService {
    /**
     * The wrapper and any other instance that opens this file name share the same stored values.
     */
    private val sharedPreferences: SharedPreferences =
    context.getSharedPreferences(
        "com.dorlerel.coingeckoapp",
        Context.MODE_PRIVATE
    )

    /**
     * The androidx edit extension commits with apply() by default, so the write to disk is
     * asynchronous.
     */
    fun setCurrency(currency: String) = sharedPreferences.edit {
        putString("currency", currency)
    }

    override val currency: String
        get() = requireNotNull(sharedPreferences.getString("currency", Configuration.DEFAULT_CURRENCY))

    fun setLanguage(language: String) = sharedPreferences.edit {
        putString("language", language)
    }

    override val language: String
        get() = requireNotNull(sharedPreferences.getString("language", Configuration.DEFAULT_LANGUAGE))
}
