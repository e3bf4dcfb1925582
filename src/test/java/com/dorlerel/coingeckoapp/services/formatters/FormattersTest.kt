/*
 * Checks the amount and percentage formatters from services.formatterService, including the
 * currency taken from preferences and a currency lookup that holds under a Turkish default locale.
 */
package com.dorlerel.coingeckoapp.services.formatters

import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.services.formatters.PercentageFormatter.PercentageFormatterBehavior.PRICE_CHANGE_PERCENTAGE
import com.dorlerel.coingeckoapp.utilities.extensions.services
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class FormattersTest : AppTest() {

    private val amounts get() = services.formatterService.amountFormatter
    private val percentages get() = services.formatterService.percentageFormatter

    @Test
    fun amountsTakeFractionDigitsByMagnitude() {
        // Amounts of 1,000 and more lose their fraction, with 1234.5 rounding up to $1,235;
        // smaller ones keep at least two digits, more for finer values, and null prints a dash.
        assertEquals(
            listOf("$0.00", "$1,235", "$1,000", "$50.00", "$123.457", "$1.50", "$12.345679", "$0.00012346", "-"),
            listOf(0.0, 1234.5, 1000.0, 50.0, 123.4567, 1.5, 12.3456789, 0.00012345678, null).map { amounts.format(it) })
    }

    @Test
    fun amountsTakeTheCurrencySymbolOrCode() {
        assertEquals("€1.50", amounts.format(1.5, "eur"))
        assertEquals("S$1.50", amounts.format(1.5, "SGD"))
        assertEquals("1.50XYZ", amounts.format(1.5, "xyz"))
        services.appPreferencesService.setCurrency("gbp")
        assertEquals("£2.00", amounts.format(2.0))
        // Under a Turkish default locale, upper-casing "inr" with that locale gives a dotted
        // capital I, so this checks the lookup still finds the rupee sign.
        Locale.setDefault(Locale("tr", "TR"))
        assertEquals("₹1.50", amounts.format(1.5, "inr"))
    }

    @Test
    fun percentagesOfAFractionOrOfAPriceChange() {
        // A plain value is a fraction: 0.1234 prints as 12.3%.
        assertEquals("12.3%", percentages.format(0.1234))
        // A price change is already in percent and prints without its sign, so -2.345 gives 2.3%;
        // the third argument sets the fraction digits.
        assertEquals("2.3%", percentages.format(-2.345, PRICE_CHANGE_PERCENTAGE))
        assertEquals("1.50%", percentages.format(1.5, PRICE_CHANGE_PERCENTAGE, 2))
        assertEquals("-", percentages.format(null, PRICE_CHANGE_PERCENTAGE))
    }
}
