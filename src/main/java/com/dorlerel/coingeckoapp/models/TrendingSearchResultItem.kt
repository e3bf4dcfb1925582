/*
 * Holds a single Coin in a property named item and nothing else.
 */
package com.dorlerel.coingeckoapp.models

data class TrendingSearchResultItem(val item: Coin)
