/*
 * Decodes a JSON array of strings after dropping JSON null entries, so ["a", null, "b"] becomes
 * ["a", "b"]; encoding is left as the plain list serializer.
 */
package net.norrorel.cm_sdk_android_v3

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonTransformingSerializer

object PurposesListSerializer :
    JsonTransformingSerializer<List<String>>(ListSerializer(String.serializer())) {

    override fun transformDeserialize(element: JsonElement): JsonElement {
        if (element is JsonArray) {
            return JsonArray(element.filterNot { it is JsonNull })
        }
        // Input that is not an array passes through unchanged, so the string list serializer
        // rejects it rather than this transform.
        return element
    }
}
