/*
 * Wraps a trending-search response as a list of TrendingSearchResultItem entries.
 */
package com.dorlerel.coingeckoapp.models

data class TrendingSearchResult(val coins: List<TrendingSearchResultItem>)
