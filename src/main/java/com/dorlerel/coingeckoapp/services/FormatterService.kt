/*
 * Builds each formatter once, so every caller shares the same two instances for as long as this
 * service lives.
 */
package com.dorlerel.coingeckoapp.services

import com.dorlerel.coingeckoapp.services.formatters.AmountFormatter
import com.dorlerel.coingeckoapp.services.formatters.PercentageFormatter

/**
 * The shared formatters; amounts follow the preferred currency.
 */
class FormatterService(appPreferencesService: IAppPreferencesService) {
    /**
     * Given the preferences service so that amounts follow the preferred currency.
     */
    val amountFormatter = AmountFormatter(appPreferencesService)
    val percentageFormatter = PercentageFormatter()
}
