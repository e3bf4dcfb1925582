/*
 * Holds one coin's details, where image and market_data are nested objects that may each be
 * absent.
 */
package com.dorlerel.coingeckoapp.models

import com.google.gson.annotations.SerializedName

data class CoinDetails(
    val id: String,
    val name: String?,
    val symbol: String?,
    val image: Image?,
    @SerializedName(value = "market_data")
    val marketData: MarketData?
)
