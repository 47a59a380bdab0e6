/*
 * Models a mobile wallet entry as a Type, a Status and a list of token strings. Both enums use
 * StringEnumSerializer with UNKNOWN passed as the default, so callers must handle UNKNOWN in
 * either field.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class MobilePayment(
    val type: Type,
    val status: Status,
    val tokens: List<String> = emptyList(),
) {
    @Serializable(with = Status.StatusSerializer::class)
    enum class Status {
        ACTIVE,
        INACTIVE,
        UNKNOWN,
        ;

        // Unrecognized values fall back to UNKNOWN
        object StatusSerializer : StringEnumSerializer<Status>(
            entries.toTypedArray(),
            UNKNOWN,
        )
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        APPLE_PAY,
        GOOGLE_PAY,
        GARMIN_PAY,
        SWATCH_PAY,
        UNKNOWN,
        ;

        // Unrecognized values fall back to UNKNOWN
        object TypeSerializer : StringEnumSerializer<Type>(
            entries.toTypedArray(),
            UNKNOWN,
        )
    }
}
