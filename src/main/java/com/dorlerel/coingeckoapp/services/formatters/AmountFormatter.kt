/*
 * Builds price strings from optional amounts, prefixing a currency symbol or appending the
 * currency code, with the number of decimals chosen by the amount's size. One lazily built
 * US-locale NumberFormat is reused and reconfigured on every call, so each size branch must set
 * the digit limits it relies on. A null amount returns the shared fallback value.
 */
package com.dorlerel.coingeckoapp.services.formatters

import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.services.IAppPreferencesService
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

class AmountFormatter(private val appPreferencesService: IAppPreferencesService) {
    companion object {
        private const val MAX_TWO_FRACTION_DIGITS = 2
        private const val MAX_THREE_FRACTION_DIGITS = 3
        private const val MAX_SIX_FRACTION_DIGITS = 6
        private const val MAX_EIGHT_FRACTION_DIGITS = 8
    }

    /**
     * Shared across calls, so its fraction-digit settings carry over from the previous call until
     * they are overwritten.
     */
    private val formatter: NumberFormat by lazy {
        NumberFormat.getNumberInstance(Locale.US)
    }

    /**
     * Entries are looked up by name, so a currency code maps to its symbol. Several symbols
     * repeat, such as kr, ¥ and $.
     */
    enum class SupportedCurrencySymbols(val symbol: String) {
        BTC("₿"),
        ETH("Ξ"),
        USD("$"),
        CAD("C$"),
        GBP("£"),
        EUR("€"),
        CHF("Fr."),
        SEK("kr"),
        JPY("¥"),
        CNY("¥"),
        INR("₹"),
        RUB("₽"),
        AUD("A$"),
        HKD("HK$"),
        SGD("S\$"),
        TWD("NT$"),
        BRL("R$"),
        KRW("₩"),
        ZAR("R"),
        MYR("RM"),
        IDR("Rp"),
        NZD("NZ$"),
        MXN("MX$"),
        PHP("₱"),
        DKK("kr."),
        PLN("zł"),
        AED("DH"),
        ARS("\$"),
        CLP("CLP"),
        CZK("Kč"),
        HUF("Ft"),
        ILS("₪"),
        KWD("KD"),
        LKR("Rs"),
        NOK("kr"),
        PKR("₨"),
        SAR("SR"),
        THB("฿"),
        TRY("₺"),
        XAU("XAU"),
        XAG("XAG"),
        XDR("XDR")
    }

    /**
     * When the caller omits the currency, it is read from preferences on each call.
     */
    fun format(
        decimal: Double?,
        currency: String = appPreferencesService.currency
    ): String {
        val value = decimal ?: return Configuration.OPTIONAL_FALLBACK_VALUE

        // Upper case is needed because valueOf below matches names exactly, and Locale.ROOT keeps
        // that case mapping independent of the device language.
        val uppercaseCurrency = currency.uppercase(Locale.ROOT)

        formatter.roundingMode = RoundingMode.HALF_UP
        when {
            value == 0.0 -> {
                formatter.minimumFractionDigits = MAX_TWO_FRACTION_DIGITS
                formatter.maximumFractionDigits = MAX_TWO_FRACTION_DIGITS
            }
            // Only the maximum is set here. NumberFormat lowers the minimum to match, so 1234.56
            // prints as 1,235 even after an earlier call set the minimum to 2.
            value >= 1000 -> {
                formatter.maximumFractionDigits = 0
            }
            // Branch order settles the shared bounds: exactly 1000 took the previous branch, and
            // exactly 50 lands here, giving 50.00.
            value in 50.0..1000.0 -> {
                formatter.minimumFractionDigits = MAX_TWO_FRACTION_DIGITS
                formatter.maximumFractionDigits = MAX_THREE_FRACTION_DIGITS
            }
            value in 1.0..50.0 -> {
                formatter.minimumFractionDigits = MAX_TWO_FRACTION_DIGITS
                formatter.maximumFractionDigits = MAX_SIX_FRACTION_DIGITS
            }
            else -> {
                formatter.minimumFractionDigits = MAX_TWO_FRACTION_DIGITS
                formatter.maximumFractionDigits = MAX_EIGHT_FRACTION_DIGITS
            }
        }

        return if (isSupportedCurrency(uppercaseCurrency)) {
            SupportedCurrencySymbols.valueOf(uppercaseCurrency)
                .symbol + formatter.format(value)
        } else {
            // An unknown code follows the number with no space, so 1.5 with xyz gives 1.50XYZ.
            formatter.format(value) + uppercaseCurrency
        }
    }

    /**
     * This case-insensitive check guards valueOf, which throws IllegalArgumentException for a name
     * that isn't in the enum.
     */
    private fun isSupportedCurrency(currency: String): Boolean {
        return SupportedCurrencySymbols.values()
            .any {
                it.name.equals(
                    currency,
                    true
                )
            }
    }

}
