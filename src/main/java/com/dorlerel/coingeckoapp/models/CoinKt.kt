@file:JvmName("CoinKt")

package com.dorlerel.coingeckoapp.models

import android.webkit.URLUtil
import com.dorlerel.coingeckoapp.models.domain.Configuration

// Relative thumb paths are resolved against the image host
fun Coin.thumbURL() = when (URLUtil.isValidUrl(thumb)) {
    // Already a full URL, used unchanged; a null thumb gives no URL.
    true -> thumb
    else -> thumb?.let { Configuration.COIN_GECKO_ASSETS_URL + it }
}

/**
 * Missing names and symbols show as "-" instead of null.
 */
fun Coin.getFormattedName() = name ?: Configuration.OPTIONAL_FALLBACK_VALUE

fun Coin.getFormattedSymbol() = symbol ?: Configuration.OPTIONAL_FALLBACK_VALUE

fun CoinDetails.getFormattedName() = name ?: Configuration.OPTIONAL_FALLBACK_VALUE
