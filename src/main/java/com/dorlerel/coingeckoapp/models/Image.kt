/*
 * Holds three size variants of a coin image, each possibly null.
 */
package com.dorlerel.coingeckoapp.models

data class Image(
    val thumb: String?,
    val small: String?,
    val large: String?
)
