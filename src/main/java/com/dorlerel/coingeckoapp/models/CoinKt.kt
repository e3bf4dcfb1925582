@file:JvmName("CoinKt")

package com.dorlerel.coingeckoapp.models

import android.webkit.URLUtil

// Relative thumb paths are resolved against the image host
fun Coin.thumbURL() = when (URLUtil.isValidUrl(thumb)) {
    // Already a full URL, used unchanged; null is not a valid URL and falls through.
    true -> thumb
    else -> "https://assets.dorlerel.com" + thumb
}

/**
 * Missing names and symbols show as "-" instead of null.
 */
fun Coin.getFormattedName() = name ?: "-"

fun Coin.getFormattedSymbol() = symbol ?: "-"

fun CoinDetails.getFormattedName() = name ?: "-"
