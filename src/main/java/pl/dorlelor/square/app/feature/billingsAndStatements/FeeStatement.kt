/*
 * Holds one fee statement decoded from JSON: its id and the date range it covers. The dates are
 * read through a contextual serializer, so the serializers module used for decoding must provide
 * one for LocalDate. It exposes the id as the SerializableLabel name and compares by value across
 * all three fields.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel

@Serializable
class FeeStatement(
    @SerialName("id") val statementId: String,
    @SerialName("date_from") @Contextual val dateFrom: LocalDate,
    @SerialName("date_to") @Contextual val dateTo: LocalDate
) : SerializableLabel {
    /**
     * The label used for a statement is its id.
     */
    override val accountName: String
        get() = statementId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeStatement) return false

        if (statementId != other.statementId) return false
        if (dateFrom != other.dateFrom) return false
        if (dateTo != other.dateTo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statementId.hashCode()
        result = 31 * result + dateFrom.hashCode()
        result = 31 * result + dateTo.hashCode()
        return result
    }

    override fun toString(): String = "FeeStatement(id=${statementId}, dateFrom=$dateFrom, dateTo=$dateTo)"
}
