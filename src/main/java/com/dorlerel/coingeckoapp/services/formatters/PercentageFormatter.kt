/*
 * Formats optional numbers as percentages with a fixed number of decimals. It reuses one lazily
 * built default-locale percent formatter whose digit settings are overwritten on each call, and a
 * null input returns the shared fallback value.
 */
package com.dorlerel.coingeckoapp.services.formatters

import com.dorlerel.coingeckoapp.models.domain.Configuration
import java.text.NumberFormat
import kotlin.math.abs

class PercentageFormatter {
    enum class PercentageFormatterBehavior {
        NONE,
        PRICE_CHANGE_PERCENTAGE
    }

    private val formatter: NumberFormat by lazy {
        NumberFormat.getPercentInstance()
    }

    fun format(
        decimal: Double?,
        behavior: PercentageFormatterBehavior = PercentageFormatterBehavior.NONE,
        fractionDigits: Int = 1
    ): String {
        val value = decimal ?: return Configuration.OPTIONAL_FALLBACK_VALUE

        formatter.minimumFractionDigits = fractionDigits
        formatter.maximumFractionDigits = fractionDigits

        return when (behavior) {
            PercentageFormatterBehavior.NONE -> {
                formatter.format(value)
            }
            // Here the input is already in percent units and its sign is dropped, so -5.234
            // becomes 0.05234 and prints as 5.2% with one digit.
            PercentageFormatterBehavior.PRICE_CHANGE_PERCENTAGE -> {
                formatter.format(abs(value) / 100)
            }
        }
    }
}
