/*
 * Loads one JSON translation file per supported language from the app assets when the object is
 * built. Lookups then read a key from the file for the current preference language, or from the
 * English file when that language has none. Files that fail to open are logged and skipped, so the
 * map holds only languages whose asset loaded.
 */
package com.dorlerel.coingeckoapp.services

import android.content.Context
import android.util.Log
import java.io.IOException
import org.json.JSONObject

class LocalizationService(
    private val context: Context,
    private val appPreferencesService: IAppPreferencesService) {

    /**
     * Keys are language codes such as en or zh-tw, and each value is that language's whole parsed
     * file.
     */
    private var map: MutableMap<String, JSONObject> = mutableMapOf()

    fun getLocalizedString(key: String): String? {
        try {
            val language = map[appPreferencesService.language]

            // A preference with no loaded file falls back to en, and this includes codes outside
            // SupportedLanguage; if en also failed to load, the result is null.
            if (language == null) {
                val lang = map[SupportedLanguage.En.value] ?: return null
                return lang.getString(key)
            }

            return language.getString(key)
        } catch (e: Exception) {
            Log.e(LocalizationService::class.java.simpleName, "No translation provided for $key. Exception: $e")
            return null
        }
    }

    enum class SupportedLanguage(val value: String) {
        Ar("ar"), De("de"), En("en"),
        Es("es"), Fr("fr"), Id("id"), It("it"),
        Ja("ja"), Ko("ko"), Pl("pl"),
        Pt("pt"), Ru("ru"), Sv("sv"),
        Th("th"), Tr("tr"), Vi("vi"), Zh("zh"),
        ZhTw("zh-tw"), Ro("ro"), Nl("nl"), Hu("hu")
    }

    /**
     * Runs each time the service is built, reading and parsing every language file in turn.
     */
    init {
        SupportedLanguage.values().forEach { language ->
            try {
                val inputStream = context.assets.open("${language.value}.json")
                val jsonString = inputStream.bufferedReader().use { it.readText() }
                map[language.value] = JSONObject(jsonString)
            } catch (e: IOException) {
                Log.e(LocalizationService::class.java.simpleName, "Could not load language file for ${language.value}")
            }
        }
    }
}
