/*
 * Models an identifier that may arrive as a JSON string or number and exposes both a string form
 * and an optional integer form from either variant; from() picks the variant from a raw
 * JsonElement.
 */
package net.norrorel.cm_sdk_android_v3

import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

@Serializable
sealed class FlexibleId {
    abstract val stringValue: String
    abstract val intValue: Int?

    @Serializable
    @SerialName("int")
    data class IntId(val value: Int) : FlexibleId() {
        override val stringValue: String = value.toString()
        override val intValue: Int = value
    }

    @Serializable
    @SerialName("string")
    data class StringId(val value: String) : FlexibleId() {
        override val stringValue: String = value
        /**
         * Numeric strings still yield an integer, e.g. "42" gives 42, while "abc" gives null.
         */
        override val intValue: Int? = value.toIntOrNull()
    }

    companion object {
        fun from(value: JsonElement): FlexibleId {
            return when {
                value is JsonPrimitive && value.isString -> {
                    StringId(value.content)
                }
                // Only numbers that fit an Int match; 3.5, true, null or values beyond Int range
                // fall through and throw.
                value is JsonPrimitive && value.intOrNull != null -> {
                    IntId(value.int)
                }
                else -> throw SerializationException("Invalid ID format")
            }
        }
    }
}
