/*
 * Wraps the list of coins in a search response.
 */
package com.dorlerel.coingeckoapp.models

data class SearchResult(val coins: List<Coin>)
