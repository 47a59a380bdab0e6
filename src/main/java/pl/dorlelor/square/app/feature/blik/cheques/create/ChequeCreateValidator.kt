/*
 * Adds cheque amount rules on top of a basic form validation. Once the basic check passes, the
 * amount must be at least 5 and its integer part must be divisible by 5. Either outcome is then
 * passed, together with this validator, to the source's error focus handling.
 */
package pl.dorlelor.square.app.feature.blik.cheques.create

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.lib.translations.Translations

class ChequeCreateValidator(
    val basicValidation: FormValidatorSource,
) : FormSubmitter {

    override suspend fun validate(): ValidationResult<Amount> {
        return basicValidation
            .validate()
            .let { validationResult ->
                when (validationResult) {
                    is ValidationResult.Valid -> {
                        // Only the integer part is tested for divisibility, so 10.50 passes while
                        // 12.00 fails. Both rules share one error message.
                        if (isAtLeastMinimum(validationResult.data as Amount) && isMultipleOfFive(validationResult.data as Amount)) {
                            ValidationResult.Valid(validationResult.data as Amount)
                        } else {
                            ValidationResult.Invalid(Translations.BlikTranslations.chequeCreate.amountErrorInvalid)
                        }
                    }

                    is ValidationResult.Invalid -> ValidationResult.Invalid(validationResult.error)
                }
            }
            .consume {
                (basicValidation as ErrorFocusHandler).registerWithCaller(it, this)
            }
    }

    /**
     * Parsed once per validator and compared using Amount's ordering in isAtLeastMinimum.
     */
    private val minimumAmount = with(Amount) { "5".parseAmount() }

    private fun isAtLeastMinimum(amount: Amount) = amount >= minimumAmount

    private fun isMultipleOfFive(amount: Amount) = amount.integerPart.toInt() % 5 == 0

}
