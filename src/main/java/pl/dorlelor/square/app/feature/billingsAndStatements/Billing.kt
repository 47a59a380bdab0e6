/*
 * Models one billing record read from JSON with snake_case keys: a date range whose LocalDate
 * fields use a contextual serializer registered at runtime, plus a type enum.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class Billing(
    @SerialName("id") override val id: String,
    @SerialName("date_from") @Contextual val dateFrom: LocalDate,
    @SerialName("date_to") @Contextual val dateTo: LocalDate,
    @SerialName("type") val type: Type
) : SerializableLabel {
    /**
     * The label's account name is the billing id, so both return the same value.
     */
    override val accountName: String
        get() = id

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        DAILY, MONTHLY, PERIODIC, UNKNOWN;

        // Unrecognised values are decoded as UNKNOWN
        object TypeSerializer : StringEnumSerializer<Type>(values(), UNKNOWN)
    }
}
