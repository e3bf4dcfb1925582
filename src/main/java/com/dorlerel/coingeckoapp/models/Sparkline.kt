/*
 * Holds the price points of a coin's sparkline_in_7d; the list may be null.
 */
package com.dorlerel.coingeckoapp.models

data class Sparkline(val price: List<Float>?)
