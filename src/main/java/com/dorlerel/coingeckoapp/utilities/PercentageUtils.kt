package com.dorlerel.coingeckoapp.utilities

import com.dorlerel.coingeckoapp.R

/**
 * The colour and arrow for a price change: negative falls, anything else (zero and null too) rises.
 */
fun Double?.getPercentageTextColorAndResourceId(): Pair<Int, Int> =
    if (this != null && this < 0) {
        // Only strictly negative values fall; -0.0 < 0 is false, so -0.0 shows as a rise.
        ThemeUtils.negativeColor to R.drawable.ic_arrow_drop
    } else {
        ThemeUtils.positiveColor to R.drawable.ic_arrow_rise
    }
