/*
 * Checks an amount string against a minimum and a maximum by delegating to AmountRangeValidator2,
 * and treats a valid but empty result as a missing value. Both constructors lead to the same
 * delegate, and the four-argument one leaves scale at false.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

open class AmountRangeValidator(
    minimumAmount: Amount = AmountLimits.minAmount,
    maximumAmount: Amount = AmountLimits.maxAmount,
    minimumError: RichText? = null,
    maximumError: RichText? = null,
    scale: Boolean = false,
) : Validator {

    /** The same range under the argument names the transaction limits form passes. */
    constructor(minValue: Amount, maxValue: Amount, minError: RichText?, maxError: RichText?) : this(
        minimumAmount = minValue, maximumAmount = maxValue, minimumError = minError, maximumError = maxError
    )

    /**
     * scale is passed on as allowEmpty; the limits default to AmountLimits and the errors default
     * to null.
     */
    private val delegate = AmountRangeValidator2(
        minimumAmount = minimumAmount,
        maximumAmount = maximumAmount,
        minAmountError = minimumError,
        maxAmountError = maximumError,
        allowEmpty = scale,
    )

    override fun validate(value: Any?): ValidationResult<Any?> {
        return validateAmount(value as String)
    }

    fun validateAmount(input: String): ValidationResult<Any?> {
        val result = delegate.validateInput(input)

        return when (result) {
            is Valid -> {
                // The return inside the argument exits validateAmount, so a Valid result with null
                // data comes back as the required-field error, and this method never returns
                // Valid(null).
                val value = result.data as Amount?
                Valid(value ?: return Invalid(Translations.ErrorsTranslations.general.fieldFillRequired()))
            }

            is Invalid -> Invalid(result.error)
        }
    }
}
