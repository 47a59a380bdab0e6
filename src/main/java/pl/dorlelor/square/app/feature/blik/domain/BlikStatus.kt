/*
 * Status enum serialized through StringEnumSerializer, which is given all values with UNKNOWN as
 * its default.
 */
package pl.dorlelor.square.app.feature.blik.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = BlikStatus.Serializer::class)
enum class BlikStatus {
    ACTIVE,
    INACTIVE,
    BLOCKED,
    DELETED,
    UNKNOWN;
    
    object Serializer : StringEnumSerializer<BlikStatus>(values(), UNKNOWN)
}
