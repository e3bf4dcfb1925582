/*
 * Turns a JSON element into one of two metadata kinds, text or whole number, each with a string
 * view and a nullable integer view. The factory sorts primitives: quoted text stays text, numbers
 * become ints, booleans become "true" or "false", and null becomes empty text. Any exception also
 * yields empty text.
 */
package net.norrorel.cm_sdk_android_v3

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

@Keep
@Serializable
sealed class MetadataValue {
    abstract val stringValue: String
    abstract val intValue: Int?

    companion object {
        fun from(value: JsonElement): MetadataValue {
            return try {
                when {
                    value is JsonPrimitive && value.isString -> StringValue(value.content)
                    value is JsonPrimitive && value.intOrNull != null -> IntValue(value.int)
                    // Decimals are truncated toward zero, so 3.9 gives 3 and -2.5 gives -2;
                    // 3000000000 fails intOrNull and is clamped to Int.MAX_VALUE here.
                    value is JsonPrimitive && value.doubleOrNull != null -> IntValue(value.double.toInt())
                    value is JsonPrimitive && value.booleanOrNull != null -> StringValue(value.boolean.toString())
                    // JsonNull is itself a JsonPrimitive, but it fails the number and boolean
                    // checks above, so it reaches this branch.
                    value is JsonNull -> StringValue("") // Leeren String für null-Werte
                    else -> StringValue(value.toString()) // Fallback auf String für andere Typen
                }
            } catch (e: Exception) {
                StringValue("") // Fallback auf leeren String bei Fehlern
            }
        }
    }

    /**
     * The "string" and "int" names match the "type" tags written by MetadataValueSerializer.
     */
    @Serializable
    @SerialName("string")
    data class StringValue(val value: String) : MetadataValue() {
        override val stringValue: String = value

        /**
         * Only text that parses as a whole number gives a value: "42" gives 42, while "abc" or ""
         * gives null.
         */
        override val intValue: Int? = value.toIntOrNull()
    }

    @Serializable
    @SerialName("int")
    data class IntValue(val value: Int) : MetadataValue() {
        override val stringValue: String = value.toString()

        override val intValue: Int = value
    }
}
