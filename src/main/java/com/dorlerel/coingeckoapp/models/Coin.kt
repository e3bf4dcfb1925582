/*
 * Holds one coin as Gson parses it, with @SerializedName mapping snake_case JSON keys onto these
 * properties.
 */
package com.dorlerel.coingeckoapp.models

import com.google.gson.annotations.SerializedName

/**
 * Only id is declared non-nullable; the formatting helpers substitute a placeholder for a null
 * name or symbol.
 */
data class Coin(
    val id: String,
    val name: String?,
    val symbol: String?,
    @SerializedName(value = "market_cap_rank")
    val marketCapRank: Int?,
    val thumb: String?,
    val image: String?,
    @SerializedName(value = "current_price")
    val currentPrice: Double?,
    @SerializedName(value = "market_cap")
    val marketCap: Double?,
    @SerializedName(value = "price_change_percentage_24h")
    val priceChangePercentage24h: Double?,
    @SerializedName(value = "sparkline_in_7d")
    val sparklineIn7d: Sparkline?
)
