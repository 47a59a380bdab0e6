/*
 * Wraps a raw amount string as a form submitter whose suspend validate runs the range validator's
 * amount check on it and returns that result as is.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

class AmountFieldValue(
    private val amount: String,
    private val amountValidator: AmountRangeValidator,
) : FormSubmitter {

    override suspend fun validate(): ValidationResult<Any?> = amountValidator.validateAmount(amount)
}
