package net.norrorel.cm_sdk_android_v3

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import androidx.annotation.Keep
import androidx.core.content.edit

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implementation of the CMPUserPreferencesService interface.
 * It uses SharedPreferences to store consent data.
 * The consent data is stored in two keys: one for the consent JSON and another for the consent string.
 * Each metadata entry is stored under its own name.
 * The service also provides methods to retrieve the metadata value and reset the consent data.
 */
@Keep
class CMPUserPreferencesServiceImpl(context: Context) : CMPUserPreferencesService {
    /**
     * Uses the app-wide default preferences, so every key written here lives beside the rest of
     * the app's settings.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val KEY_CONSENT_JSON = "consentJson"
        private const val KEY_CONSENT_STRING = "consentString"
    }


    override fun saveConsentData(json: String, consentString: String) {
        try {
            val jsonObj = Json.parseToJsonElement(json).jsonObject
            // Metadata names share the preference file with the two consent keys, so an entry
            // named consentJson or consentString overwrites them.
            prefs.edit {
                // Store the main consent keys
                putString(KEY_CONSENT_JSON, json)
                putString(KEY_CONSENT_STRING, consentString)
                // Iterate over metadata and store each entry under its name using the proper type
                jsonObj["metadata"]?.jsonArray?.forEach { element ->
                    val metaJson = element.jsonObject
                    // Metadata entries without a name are skipped; a non-object entry throws and
                    // aborts the whole save, which is then only logged.
                    val name = metaJson["name"]?.jsonPrimitive?.content ?: return@forEach
                    val type = metaJson["type"]?.jsonPrimitive?.content
                    val valueJson = metaJson["value"]?.jsonPrimitive
                    // Unknown types, and int entries whose value does not parse as an int, are
                    // silently not stored.
                    when (type) {
                        "int" -> valueJson?.intOrNull?.let { putInt(name, it) }
                        "string" -> valueJson?.content?.let { putString(name, it) }
                    }
                }
            }
            Log.d("CMPUserPrefsService", "Consent data saved successfully")
        } catch (e: Exception) {
            Log.e("CMPUserPrefsService", "Error saving consent data", e)
        }
    }

    override fun resetConsentManagementData() {
        try {
            // Only the consent keys and the metadata entries saved with them go; the app's own
            // entries in the default preference file stay.
            val metadata = getConsentData().first?.let { Json.parseToJsonElement(it).jsonObject["metadata"]?.jsonArray }
            prefs.edit {
                metadata?.forEach { element -> element.jsonObject["name"]?.jsonPrimitive?.content?.let { remove(it) } }
                remove(KEY_CONSENT_JSON)
                remove(KEY_CONSENT_STRING)
            }
            Log.d("CMPUserPrefsService", "Consent data cleared successfully")
        } catch (e: Exception) {
            Log.e("CMPUserPrefsService", "Error clearing consent data", e)
        }
    }

    override fun getConsentData(): Pair<String?, String?> {
        return try {
            Pair(
                prefs.getString(KEY_CONSENT_JSON, null),
                prefs.getString(KEY_CONSENT_STRING, null)
            )
        } catch (e: Exception) {
            Log.e("CMPUserPrefsService", "Error retrieving consent data", e)
            // Read failures report the same as "nothing saved" so callers need no error handling.
            Pair(null, null)
        }
    }

    override fun getMetadataValue(key: String): Any? {
        return try {
            when {
                // Check if the key exists; try integer first, then string, then boolean
                prefs.contains(key) -> {
                    try {
                        // getInt throws ClassCastException when the stored value is not an int,
                        // which sends string and boolean entries to the fallback below.
                        val intValue = prefs.getInt(key, -1)
                        if (prefs.contains(key)) intValue else null
                    } catch (_: ClassCastException) {
                        getStringOrBoolean(key)
                    }
                }

                else -> null
            }
        } catch (e: Exception) {
            Log.e("CMPUserPrefsService", "Error retrieving metadata value for key: $key", e)
            null
        }
    }

    private fun getStringOrBoolean(key: String): Any? {
        return try {
            prefs.getString(key, null)
        } catch (_: ClassCastException) {
            try {
                // Reached only for values that are neither int nor string; any other stored type
                // yields null.
                val boolValue = prefs.getBoolean(key, false)
                if (prefs.contains(key)) boolValue else null
            } catch (_: ClassCastException) {
                null
            }
        }

    }
}
