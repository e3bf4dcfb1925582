/*
 * Formats a last-update timestamp in epoch milliseconds. Zero shows "0:00", and anything at least
 * 24 hours old shows a localized stale label that falls back to ">1 day". Otherwise it shows a US
 * clock time like "3:05PM".
 */
package com.dorlerel.coingeckoapp.utilities

import com.dorlerel.coingeckoapp.utilities.extensions.services
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {

    fun getTimestampDisplayText(timestamp: Long): String {
        if (timestamp == 0L) return "0:00"

        val timeDifference = System.currentTimeMillis() - timestamp
        val hourDifference = TimeUnit.MILLISECONDS.toHours(timeDifference)

        if (hourDifference >= 24) {
            return services.localizationService.getLocalizedString("stale_last_update_time") ?: ">1 day"
        } else {
            return SimpleDateFormat("h:mma", Locale.US).format(Date(timestamp))
        }
    }
}
