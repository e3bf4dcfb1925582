/*
 * Resolves colours and drawable ids according to whether the device is currently in night mode.
 * Every getter recomputes from the application context's current configuration on each read, so
 * the values follow a theme switch with no cache to invalidate, and each getter picks its dark or
 * light resource through isDarkTheme. Reading any member before MainApplication.appContext is set
 * throws IllegalStateException.
 */
package com.dorlerel.coingeckoapp.utilities

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.dorlerel.coingeckoapp.MainApplication
import com.dorlerel.coingeckoapp.R

object ThemeUtils {
    /**
     * Looked up on every access instead of being captured, so the object can be initialised before
     * the application context exists.
     */
    private val context: Context
        get() = MainApplication.appContext ?: throw IllegalStateException("Application context is not available")

    val isDarkTheme: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    val textColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_primary_text)
            } else {
                ContextCompat.getColor(context, R.color.color_light_primary_text)
            }
        }

    val secondaryTextColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_secondary_text)
            } else {
                ContextCompat.getColor(context, R.color.color_light_secondary_text)
            }
        }

    val captionTextColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_caption_text)
            } else {
                ContextCompat.getColor(context, R.color.color_light_caption_text)
            }
        }

    val primaryIconColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_primary_icon)
            } else {
                ContextCompat.getColor(context, R.color.color_light_primary_icon)
            }
        }

    /**
     * In light mode both this and primaryBackgroundColor resolve to color_white, so the two differ
     * only in dark mode.
     */
    val secondaryBackgroundColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_secondary_dark_background)
            } else {
                ContextCompat.getColor(context, R.color.color_white)
            }
        }

    val primaryBackgroundColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_black)
            } else {
                ContextCompat.getColor(context, R.color.color_white)
            }
        }

    /**
     * Returns a drawable resource id, not a resolved colour, so the theme check only chooses which
     * drawable to use and no resource is loaded here.
     */
    val backgroundResourceId: Int
        get() {
            return if (isDarkTheme) {
                R.drawable.background_dark_widget
            } else {
                R.drawable.background_light_widget
            }
        }

    val headerBackgroundResourceId: Int
        get() {
            return if (isDarkTheme) {
                R.drawable.background_dark_widget_header
            } else {
                R.drawable.background_light_widget_header
            }
        }

    val buttonBackgroundResourceId: Int
        get() {
            return if (isDarkTheme) {
                R.drawable.background_dark_rounded_button
            } else {
                R.drawable.background_light_rounded_button
            }
        }

    /**
     * Together with positiveColor, this also colours the widget sparkline, depending on whether
     * the last price is at least the first.
     */
    val negativeColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_negative_text)
            } else {
                ContextCompat.getColor(context, R.color.color_light_negative_text)
            }
        }

    val positiveColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_positive_text)
            } else {
                ContextCompat.getColor(context, R.color.color_light_positive_text)
            }
        }

    /**
     * The widget rows apply this through setBackgroundColor on their separator.
     */
    val separatorColor: Int
        get() {
            return if (isDarkTheme) {
                ContextCompat.getColor(context, R.color.color_dark_separator)
            } else {
                ContextCompat.getColor(context, R.color.color_light_separator)
            }
        }
}
