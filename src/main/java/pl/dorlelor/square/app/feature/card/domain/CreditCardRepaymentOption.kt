/*
 * Pairs a repayment option with an optional amount or a percentage, read from the "percent" key,
 * and identifies it through the option.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Amount and percentage default to null, so either key may be missing from the input.
 */
@Serializable
data class CreditCardRepaymentOption(
    val option: RepaymentOption,
    val amount: Money? = null,
    @SerialName("percent")
    val percentage: Int? = null
) : IdentifiablePlaceholder {
    /**
     * Options built from the same repayment option share this id.
     */
    override val id: String
        get() = option.id

    /** The option under the name the credit card screen mapper reads. */
    val type: RepaymentOption get() = option
}
