/*
 * Holds a coin's market figures, each as a nullable Rates value.
 */
package com.dorlerel.coingeckoapp.models

import com.google.gson.annotations.SerializedName

/**
 * volume24h is read from the total_volume key, and both price-change fields read the in_currency
 * keys.
 */
data class MarketData(
    @SerializedName(value = "current_price")
    val currentPrice: Rates?,
    @SerializedName(value = "market_cap")
    val marketCap: Rates?,
    @SerializedName(value = "price_change_percentage_1h_in_currency")
    val priceChangePercentage1h: Rates?,
    @SerializedName(value = "price_change_percentage_24h_in_currency")
    val priceChangePercentage24h: Rates?,
    @SerializedName(value = "total_volume")
    val volume24h: Rates?,
)
