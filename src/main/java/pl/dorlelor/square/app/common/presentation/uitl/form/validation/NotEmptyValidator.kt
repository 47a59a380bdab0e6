/*
 * Subclass of TextFieldValidation whose validate() skips the inherited check while the bridge's
 * current text is empty.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.validation.base.Validator

// Validates only once the field holds some text.
class NotEmptyValidator(
    bridge: FormBridge,
    textInputValidator: Validator,
) : TextFieldValidation(bridge, textInputValidator) {

    override fun validate() {
        val text = bridge.currentText

        // For an empty string nothing runs, so any error already shown stays as it was.
        if (text.isNotEmpty()) {
            validateAndShowError()
        }
    }
}
