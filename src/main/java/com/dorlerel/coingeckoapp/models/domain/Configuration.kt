/*
 * Gathers app-wide string constants in a companion object, so callers read them as
 * Configuration.NAME without an instance. The constants cover API and asset base URLs, deep-link
 * schemes, currency and language defaults, and query fragments that name widget types.
 */
package com.dorlerel.coingeckoapp.models.domain

class Configuration {
    companion object {
        const val API_BASE_URL = "https://mobile-api.dorlerel.com/api/v3/"
        const val COIN_GECKO_ASSETS_URL = "https://assets.dorlerel.com"
        const val OPTIONAL_FALLBACK_VALUE = "-"

        // URL Schemes
        const val SIGN_IN_URL_SCHEME = "coingecko://sign_in"
        /**
         * Ends in id= so that a coin id appended directly to it forms the full link.
         */
        const val COIN_DETAILS_URL_SCHEME = "coingecko://coin_details?id="
        const val MARKET_URL_SCHEME = "coingecko://market"
        const val WATCHLIST_URL_SCHEME = "coingecko://watchlist"
        const val WATCHLIST_ADD_COIN_URL_SCHEME = "coingecko://watchlist/add_coin"

        // Default Values
        const val DEFAULT_CURRENCY = "usd"
        /**
         * AppPreferencesServiceImpl returns this value, like DEFAULT_CURRENCY, when nothing has
         * been stored for the key.
         */
        const val DEFAULT_LANGUAGE = "en"

        // Widget Values
        const val WATCHLIST = "widget_type=watchlist&os=android"
        /**
         * Each widget value is a query fragment of two parameters joined by &, with no leading ?
         * or &.
         */
        const val TOP_MARKETCAP_LIST = "widget_type=top_marketcap_list&os=android"
        const val SMALL_COIN_TICKER = "widget_type=coin_ticker_small&os=android"
        const val MEDIUM_COIN_TICKER = "widget_type=coin_ticker_medium&os=android"
    }
}
