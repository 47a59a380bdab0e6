/*
 * Makes a form submitter's check optional: a fixed flag decides whether the wrapped submitter runs
 * at all.
 */
package pl.dorlelor.square.app.common.util.validation.base

import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class ConditionalValidator(
    private val enabled: Boolean,
    private val delegate: FormSubmitter,
) : FormSubmitter {

    override suspend fun validate(): ValidationResult<Any?> {
        // When disabled, the delegate is never called and the result carries null data.
        if (!enabled) {
            return ValidationResult.Valid(null)
        }

        // The delegate's outcome is rebuilt as a new result with the same data or error.
        return delegate.validate().run {
            when (this) {
                is ValidationResult.Valid -> ValidationResult.Valid(
                    data
                )
                is ValidationResult.Invalid -> ValidationResult.Invalid(error)
            }
        }
    }
}
