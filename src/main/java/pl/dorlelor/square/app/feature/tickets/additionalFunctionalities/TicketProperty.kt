/*
 * Holds a named ticket property whose raw string value is read as a date or an amount only when
 * its declared type matches. Equality, hash and text form cover all three fields.
 */
package pl.dorlelor.square.app.feature.tickets.additionalFunctionalities

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.lib.serialization.DateTimeParser
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
class TicketProperty(
    val name: String,
    val type: Type? = null,
    val value: String? = null,
) {

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        AMOUNT, DATE, IMG, TXT;

        object TypeSerializer : StringEnumSerializer<Type>(values(), null)
    }

    override fun equals(other: Any?) =
        other is TicketProperty &&
            name == other.name &&
            type == other.type &&
            value == other.value

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step multiplies the running result by 31, and a null field adds 0.
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TicketProperty(name=$name, type=$type, value=$value)"

    /**
     * This returns null when the type is not DATE or the value is null; otherwise the result is
     * whatever DateTimeParser.parse returns.
     */
    fun getDate(): Instant? =
        value.takeIf { type == Type.DATE }
            ?.let(DateTimeParser::parse)

    /**
     * This returns null unless the type is AMOUNT and a value is present.
     */
    fun getAmount(): Amount? =
        value.takeIf { type == Type.AMOUNT }
            ?.let { Amount.parseOrNull(it) }
}
