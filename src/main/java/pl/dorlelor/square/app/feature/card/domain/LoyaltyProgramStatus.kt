/*
 * Lists loyalty program states, deserialized through a shared string enum serializer; every state
 * except NOT_SUPPORTED counts as supported.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = LoyaltyProgramStatus.EnumSerializer::class)
enum class LoyaltyProgramStatus {
    ACTIVE,
    ACTIVE_BUT_TERMINATING,
    INACTIVE,
    NOT_VERIFIED,
    NOT_SUPPORTED,
    UNKNOWN_AVAILABLE,
    /**
     * Both unknown states still report isSupported as true.
     */
    UNKNOWN_BLOCKED;

    object EnumSerializer : StringEnumSerializer<LoyaltyProgramStatus>(values(), null)

    val isSupported: Boolean get() = this != NOT_SUPPORTED
}
