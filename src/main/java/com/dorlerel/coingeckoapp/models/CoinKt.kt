@file:JvmName("CoinKt")

package com.dorlerel.coingeckoapp.models

import android.webkit.URLUtil

// Relative thumb paths are resolved against the image host
fun Coin.thumbURL() = when (URLUtil.isValidUrl(thumb)) {
    // Already a full URL, used unchanged; a null thumb gives no URL.
    true -> thumb
    else -> thumb?.let { "https://assets.dorlerel.com" + it }
}

/**
 * Missing names and symbols show as "-" instead of null.
 */
fun Coin.getFormattedName() = name ?: "-"

fun Coin.getFormattedSymbol() = symbol ?: "-"

fun CoinDetails.getFormattedName() = name ?: "-"
