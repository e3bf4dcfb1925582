package net.norrorel.cm_sdk_android_v3

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.intOrNull

/**
 * Turns a bare JSON value into the {"type", "value"} shape that the sealed class's serial names
 * expect.
 */
object MetadataValueSerializer : JsonTransformingSerializer<MetadataValue>(MetadataValue.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return try {
            // Versuche, den Typ des Elements zu bestimmen
            val type = when {
                element is JsonPrimitive && element.isString -> "string"
                // Only quoted text and numbers choose "int" or "string" here. Null, booleans,
                // arrays and objects fall through to "string" and are given as text below.
                element is JsonPrimitive && (element.intOrNull != null || element.doubleOrNull != null) -> "int"
                else -> "string" // Fallback für andere Werte
            }

            // Numerische Werte werden auf Int gekürzt
            val transformedElement = when {
                // Integers also match this check and are rewritten unchanged. A value of 2.5
                // becomes 2.
                element is JsonPrimitive && element.doubleOrNull != null ->
                    JsonPrimitive(element.double.toInt())
                element is JsonNull -> JsonPrimitive("") // Leere Strings für null-Werte
                // Booleans as "true" or "false", arrays and objects as their JSON text
                element is JsonPrimitive -> JsonPrimitive(element.content)
                else -> JsonPrimitive(element.toString())
            }

            buildJsonObject {
                put("type", JsonPrimitive(type))
                put("value", transformedElement)
            }
        } catch (e: Exception) {
            // Fallback bei Parsing-Fehlern
            buildJsonObject {
                // On failure, decoding always yields StringValue("").
                put("type", JsonPrimitive("string"))
                put("value", JsonPrimitive(""))
            }
        }
    }
}
