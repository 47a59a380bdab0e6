/*
 * Checks that the amount range typed into two form fields is consistent. The max field is
 * validated first, and the min field only if max passes. The first failing field's error is
 * returned unchanged. When both bounds are present, max must be strictly greater than min;
 * otherwise a min-larger-than-max message is shown on the max field. A missing bound skips the
 * range check.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.lib.translations.Translations

internal class AmountRangeValidator(
    private val maxAmount: FormFieldValidator,
    private val minAmount: FormFieldValidator
) : FormSubmitter {
    override suspend fun validate(): ValidationResult<Any> {
        // Both fields have to be valid before the range itself is checked
        val amounts = when (val maxResult = maxAmount.validate()) {
            is Valid -> {
                // Keep max's value so it can be paired with min's value as (max, min) once min
                // also passes.
                val max = maxResult.value
                when (val minResult = minAmount.validate()) {
                    is Valid -> Valid(max to minResult.value)
                    is Invalid -> Invalid(minResult.error)
                }
            }
            is Invalid -> Invalid(maxResult.error)
        }
        return when (amounts) {
            is Valid -> {
                val (max, min) = amounts.value
                if (min != null && max != null) {
                    // The comparison is strict: max 100 with min 100 fails just like max 50 with
                    // min 100. Both values are cast to Amount.
                    if ((max as Amount) > (min as Amount)) {
                        Valid(true)
                    } else {
                        // The message goes to the max field's bridge only, even though the two
                        // fields conflict with each other.
                        maxAmount.bridge.register(Translations.TransactionHistory.filters.minLargerThanMax)
                        Invalid()
                    }
                } else {
                    // An empty bound on either side leaves an open range, so there is nothing to
                    // compare.
                    Valid(true)
                }
            }
            is Invalid -> Invalid(amounts.error)
        }
    }
}
