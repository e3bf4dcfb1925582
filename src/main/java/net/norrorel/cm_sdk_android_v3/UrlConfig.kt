/*
 * Immutable settings value; @JvmOverloads lets Java callers pass only the first four arguments,
 * leaving the rest at defaults such as the 3000 ms timeout.
 */
package net.norrorel.cm_sdk_android_v3

import androidx.annotation.Keep

@Keep
data class UrlConfig @JvmOverloads constructor(
    val id: String,
    val domain: String,
    val language: String,
    val appName: String,
    val jsonConfig: String? = "{}",
    val noHash: Boolean = false,
    val webViewConnectionTimeoutMillis: Long = 3000L,
    val forceRegulation: String? = null,
)
