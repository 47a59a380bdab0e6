/*
 * Turns a function into a validated state: a non-null return is Valid with that value, and null is
 * Invalid with the given message.
 */
package pl.dorlelor.square.app.common.util.validation.base

import pl.dorlelor.square.app.common.util.validation.ValidatedStateHolder
import pl.dorlelor.square.app.widget.RichText

class FunctionValidator(
    private val errorMessage: RichText,
    private val func: () -> Any?,
) : ValidatedStateHolder() {

    /**
     * func is called each time the state is computed.
     */
    override fun computeState(): ValidationResult<Any> =
        func().run {
            when (this) {
                null -> ValidationResult.Invalid(errorMessage)
                else -> ValidationResult.Valid(this)
            }
        }
}
