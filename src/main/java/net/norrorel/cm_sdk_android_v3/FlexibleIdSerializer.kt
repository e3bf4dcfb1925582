/*
 * Lets a bare JSON string or number decode as FlexibleId by rewriting it into the object form the
 * generated sealed-class serializer expects; encoding is not transformed, so IDs are written in
 * that object form.
 */
package net.norrorel.cm_sdk_android_v3

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.intOrNull

object FlexibleIdSerializer : JsonTransformingSerializer<FlexibleId>(FlexibleId.serializer()) {
    // Wraps a bare primitive ID into the polymorphic {"type", "value"} form
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return when {
            element is JsonPrimitive && element.isString -> {
                // The "type" values match the subclasses' SerialName tags, "string" and "int".
                JsonObject(mapOf("type" to JsonPrimitive("string"), "value" to element))
            }
            element is JsonPrimitive && element.intOrNull != null -> {
                JsonObject(mapOf("type" to JsonPrimitive("int"), "value" to element))
            }
            else -> throw SerializationException("Invalid ID format")
        }
    }
}
