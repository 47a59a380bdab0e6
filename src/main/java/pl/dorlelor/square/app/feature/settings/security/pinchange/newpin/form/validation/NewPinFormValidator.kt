/*
 * Implements form submission for the new-PIN step by checking the confirmation field against the
 * first field.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.validation.ExpectedTextValidator
import pl.dorlelor.square.app.widget.RichText

class NewPinFormValidator(
    private val firstInputValidation: FormFieldValidator,
    private val secondInputValidation: FormFieldValidator,
    private val errorMessage: RichText
): FormSubmitter {

    /**
     * Both texts are read when validate runs, so later edits are not seen. The result is
     * registered on the second field only, so any error is attached to the confirmation input and
     * not to the first.
     */
    override suspend fun validate() = ExpectedTextValidator(
        expectedText = firstInputValidation.bridge.currentText,
        errorMessage = errorMessage
    ).validate(
        secondInputValidation.bridge.currentText
    ).consume { secondInputValidation.register(it) }

}
