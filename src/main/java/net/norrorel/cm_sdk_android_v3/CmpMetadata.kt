/*
 * Holds one named, typed metadata entry, whose value is serialized through MetadataValueSerializer
 * instead of the default serializer.
 */
package net.norrorel.cm_sdk_android_v3

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CmpMetadata(
    val name: String,
    val type: String,
    @Serializable(with = MetadataValueSerializer::class)
    val value: MetadataValue
)
