/*
 * Runs a text validator over a form bridge's current text and hands the result to the bridge.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.validation.base.Validator

open class TextFieldValidation(
    val bridge: FormBridge,
    private val textInputValidator: Validator,
) {
    private fun validateText(it: String) = textInputValidator.validate(it)

    open fun validate() {
        validateAndShowError()
    }

    /**
     * Returns the validation result, and the consumed value is registered with this instance as
     * its caller.
     */
    fun validateAndShowError() =
        validateText(bridge.currentText)
            .apply { consume { bridge.registerWithCaller(it, this@TextFieldValidation) } }
}
