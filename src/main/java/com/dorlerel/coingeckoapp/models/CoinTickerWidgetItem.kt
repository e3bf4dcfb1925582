/*
 * Links an app widget id to the coin it displays, with an optional name.
 */
package com.dorlerel.coingeckoapp.models

data class CoinTickerWidgetItem(val appWidgetId: Int, val coinId: String, val coinName: String?)
