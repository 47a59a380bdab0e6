/*
 * Produces the prepaid top-up amount as Money by reading the selected operator once and handing
 * off to the validator that fits that operator. An operator with a non-empty amount list goes
 * through the picker validator, and its result is returned as is. Any other operator goes through
 * the free input validator, and its Amount is wrapped in PLN. With no operator selected, the
 * result is Invalid and neither field validator runs.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.chain

import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo

class PrepaidAmountValidator(
    private val operator: ValidationStateSource,
    private val amountInputValidation: FormFieldValidator,
    private val amountPickerValidation: ValuePickerValidator
) : FormSubmitter {

    override suspend fun validate(): ValidationResult<Money> {
        // first() suspends until the state emits and then takes only that one value. The nullable
        // cast lets a null state through to mean that no operator is selected.
        val operator = operator.validationState.first() as PrepaidInfo.Operator?

        return if (operator != null) {
            if (operator.amounts.isNotEmpty()) {
                // The picker already yields the amount as money
                amountPickerValidation.validate() as ValidationResult<Money>
            } else {
                // The error is copied into a new Invalid so that the result is typed as Money. For
                // example, a valid Amount of 50 becomes Money of 50 PLN.
                when (val result = amountInputValidation.validate()) {
                    is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
                    is ValidationResult.Valid -> ValidationResult.Valid(
                        Money.of(result.data as Amount, Currency.pln())
                    )
                }
            }
        } else {
            // This Invalid carries no error from either field validator.
            ValidationResult.Invalid()
        }
    }
}
