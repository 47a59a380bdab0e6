/*
 * Turns a ValidationMode into the TextFieldValidation that FormFieldValidator runs on each blur
 * emission, giving either kind the same bridge and validator.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationMode
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.validation.base.Validator

class ValidatorFactory(
    private val bridge: FormBridge,
    private val textInputValidator: Validator,
    private val responderType: ValidationMode,
) {
    fun createValidator(): TextFieldValidation {
        // This when has no else branch, so it must cover every ValidationMode value, and a new
        // value needs a branch here.
        return when (responderType) {
            ValidationMode.DEFAULT -> TextFieldValidation(bridge, textInputValidator)
            ValidationMode.NOT_EMPTY -> NotEmptyValidator(bridge, textInputValidator)
        }
    }
}
