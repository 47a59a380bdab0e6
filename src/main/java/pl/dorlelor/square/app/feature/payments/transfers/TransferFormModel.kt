/*
 * Counts a text field's validation only while a checkbox holds a value. sourceFlow turns the
 * checkbox value into a checked flag. The state flow, the validity flow and validate each combine
 * that flag with the FormFieldValidator wrapped around the text input.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator

class TransferFormModel(
    private val checkboxBridge: CheckboxBridge,
    textInputValidation: Validator,
    inputBridge: FormBridge,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {
    /**
     * Owns the text field's own validation; this class only decides whether that result counts.
     */
    private val inputValidation =
        FormFieldValidator(
            formBridge = inputBridge,
            validator = textInputValidation,
            scopeProvider = scopeProvider,
        )

    override val validationStateSource: ValidationStateSource =
        ValidationStateSource {
            combine(
                sourceFlow(),
                inputValidation.validationStateSource.validationState as Flow<CharSequence?>,
            ) { sourceNotNull, value ->
                if (sourceNotNull && value?.isNotBlank() == true) {
                    value
                } else {
                    null
                }
            }
        }

    override val validationFlow: Flow<Boolean>
        get() =
            combine(
                sourceFlow(),
                inputValidation.validationFlow,
            ) { sourceNotNull, result ->
                (!sourceNotNull || result)
            }

    override suspend fun validate(): ValidationResult<CharSequence?> {
        // Reads the checkbox state once, when called, so a later change does not affect this
        // result.
        val doValidate = sourceFlow().first()

        return if (doValidate) {
            val validationInput = inputValidation.validate()

            if (validationInput.isValid) {
                ValidationResult.Valid(
                    value = (validationInput.data as CharSequence?)?.takeIf { it.isNotBlank() },
                )
            } else {
                ValidationResult.Invalid()
            }
        } else {
            // When unchecked, the text validator is never run and the form is valid with no value.
            ValidationResult.Valid(null)
        }
    }

    /**
     * "Checked" means the checkbox source holds any non-null value, not a particular one.
     */
    fun sourceFlow(): Flow<Boolean> = checkboxBridge.checkedSource.valueFlow.map { it != null }
}
