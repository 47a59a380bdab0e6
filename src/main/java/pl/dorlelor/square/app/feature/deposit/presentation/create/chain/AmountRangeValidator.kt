/*
 * Wraps AmountRangeChain so that an empty field is reported as a missing amount instead of being
 * valid. The constructor and update default to the AmountLimits bounds and no custom messages.
 * validateAmount returns Valid only with a non-null Amount, and passes the chain's Invalid errors
 * through unchanged.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.AmountLimits
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class AmountRangeValidator(
    minimumAmount: Amount = AmountLimits.minimum(),
    maximumAmount: Amount = AmountLimits.maximum(),
    minMessage: RichText? = null,
    maxMessage: RichText? = null,
) : Validator {
    private val chain: AmountRangeChain = AmountRangeChain(
        minimumAmount = minimumAmount,
        maximumAmount = maximumAmount,
        minMessage = minMessage,
        maxMessage = maxMessage,
    )

    /**
     * All four chain fields are overwritten, so any argument left out resets to its default rather
     * than keeping the previous value.
     */
    fun update(
        minimumAmount: Amount = AmountLimits.minimum(),
        maximumAmount: Amount = AmountLimits.maximum(),
        minMessage: RichText? = null,
        maxMessage: RichText? = null,
    ) {
        chain.minimumAmount = minimumAmount
        chain.maximumAmount = maximumAmount
        chain.minMessage = minMessage
        chain.maxMessage = maxMessage
    }

    override fun validate(input: Any?): ValidationResult<Any?> {
        // A null or non-String input throws ClassCastException or NullPointerException here
        // instead of producing an Invalid result.
        return validateAmount(input = input as String)
    }

    fun validateAmount(
        input: String
    ): ValidationResult<Any?> {
        return when (val result = chain.validateInput(input = input)) {
            is ValidationResult.Valid -> {
                // The chain returns Valid(null) only for empty text; every parsed amount arrives
                // here non-null.
                val data = result.data as Amount?
                if (data != null) {
                    ValidationResult.Valid(data)
                } else {
                    // An empty input parses to no amount, which is reported as missing
                    ValidationResult.Invalid(Translations.Validation.amount().required())
                }
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
        }
    }
}

/** The common amount limits (the smallest and the largest amount a field takes) in the call form the deposit validator uses. */
private fun AmountLimits.minimum(): Amount = minAmount
private fun AmountLimits.maximum(): Amount = maxAmount
