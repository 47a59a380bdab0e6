/*
 * Form validator that requires a list to be non-empty after inputFilter, then registers the
 * outcome with the bridge and returns it.
 */
package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.lib.translations.Translations

class ListFormValidator(
    val bridge: FormBridge,
    private val input: List<Any>,
    private val inputFilter: (List<Any>) -> List<Any> = { input },
) : FormValidatorSource {

    override val validationStateSource get() = bridge.stateSource

    override suspend fun validate(): ValidationResult<Any?> {
        return when {
            // The default filter ignores its argument and returns input, so the test is then
            // input.isEmpty(). A Valid result still carries the unfiltered list.
            inputFilter.invoke(input).isEmpty() -> Invalid(Translations.ErrorsTranslations.general.fieldFillRequired())
            else -> Valid(input)
        }.consume {
            // Passes this validator as the caller, so the bridge records which source produced the
            // result.
            bridge.registerWithCaller(it, this)
        }
    }
}
