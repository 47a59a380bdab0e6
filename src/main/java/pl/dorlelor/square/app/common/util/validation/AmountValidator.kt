/*
 * Validates amount input in two stages: a range check delegated to a private AmountRangeValidator
 * built once from the constructor arguments, then a rejection of zero amounts. The generic
 * validate entry point casts its value to String and calls validateInput. validateInput rebuilds
 * either outcome as a new ValidationResult. The class is open, so subclasses can reuse this flow.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

open class AmountValidator(
    minimumAmount: Amount = AmountLimits.minAmount,
    maximumAmount: Amount = AmountLimits.maxAmount,
    label: RichText? = null,
    hint: RichText? = null,
    optional: Boolean = false,
) : Validator {

    /**
     * The constructor arguments are forwarded by name: label becomes minimumError, hint becomes
     * maximumError and optional becomes scale.
     */
    private val amountRange = AmountRangeValidator(
        minimumAmount = minimumAmount,
        maximumAmount = maximumAmount,
        minimumError = label,
        maximumError = hint,
        scale = optional
    )

    /**
     * Callers must pass a non-null String, because the cast throws for any other value.
     */
    override fun validate(value: Any?): ValidationResult<Any?> = validateInput(value as String)

    fun validateInput(input: String): ValidationResult<Any?> {
        val value = amountRange.validateAmount(input)

        return when (value) {
            is ValidationResult.Valid -> {
                // Relies on the range validator always putting an Amount into its Valid results.
                val amount = value.value as Amount
                // An amount equal to Amount.zero passes the range check but is still rejected with
                // the generic correct-value message.
                if (amount == Amount.zero) ValidationResult.Invalid(Translations.ErrorsTranslations.general.fieldFillCorrectValue())
                else ValidationResult.Valid(amount)
            }

            is ValidationResult.Invalid -> ValidationResult.Invalid(value.error)
        }
    }
}
