/*
 * Makes a single picker a required form field. Its validation state follows the picker's selection
 * flow. validate returns the selected value as Valid. When nothing is selected, it shows the
 * required-field message on that picker and returns Invalid.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Invalid
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult.Valid
import pl.dorlelor.square.lib.translations.Translations

internal class PickerFilterSource(private val type: PickerBridge): FormValidatorSource {

    /**
     * The getter builds a new source on every access, each reading the picker's current selection
     * flow.
     */
    override val validationStateSource: ValidationStateSource
        get() = ValidationStateSource { type.selection.asFlow() }

    override suspend fun validate(): ValidationResult<Any?> {
        // Any non-null selection passes, so the check only rejects an empty choice.
        if (type.selectedValue != null) return Valid(type.selectedValue)
        type.register(Translations.Billings.form.requiredFieldError)
        return Invalid()
    }
}
