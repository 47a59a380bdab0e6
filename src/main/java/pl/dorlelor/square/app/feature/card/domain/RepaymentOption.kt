/*
 * Lists the card repayment choices; each constant's id is its own name, and serialization goes
 * through a string enum serializer that is given every constant plus UNKNOWN.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = RepaymentOption.RepaymentOptionSerializer::class)
enum class RepaymentOption : IdentifiablePlaceholder {
    IMMEDIATE,
    MINIMAL,
    PREVIOUS_STATEMENT_DEBT,
    TOTAL_OVERDUE,
    ANY_AMOUNT,
    NONE,
    UNKNOWN;

    /**
     * The id equals the constant name, so MINIMAL gives "MINIMAL".
     */
    override val id: String
        get() = name

    object RepaymentOptionSerializer :
        StringEnumSerializer<RepaymentOption>(
            values(),
            UNKNOWN
        )
}
