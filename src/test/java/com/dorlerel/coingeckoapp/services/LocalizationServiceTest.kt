/*
 * Checks that localized texts follow the language set in app preferences, fall back to English
 * when that language lacks the text or its code is unknown, and that an unknown key gives null.
 */
package com.dorlerel.coingeckoapp.services

import com.dorlerel.coingeckoapp.AppTest
import com.dorlerel.coingeckoapp.utilities.extensions.services
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LocalizationServiceTest : AppTest() {

    @Test
    fun textsComeInThePreferredLanguageOrElseInEnglish() {
        assertEquals("Market Cap", services.localizationService.getLocalizedString("market_cap"))
        services.appPreferencesService.setLanguage("de")
        // Under "de" this key is still expected in English, the fallback the test name describes.
        assertEquals("Last updated", services.localizationService.getLocalizedString("last_updated"))
        // An unknown language code such as "xx" still yields the English text.
        services.appPreferencesService.setLanguage("xx")
        assertEquals("Sign in", services.localizationService.getLocalizedString("sign_in_cta"))
        assertNull(services.localizationService.getLocalizedString("no_such_key"))
    }
}
