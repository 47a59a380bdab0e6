package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.ValidationRule
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult

class FormFieldState(
    val checkboxBridge: CheckboxBridge,
    inputBridge: FormBridge,
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {
    /**
     * The same state under the argument names the transfer and standing order forms pass: the
     * checkbox as checkbox, the input as formBridge or ibanBridge, the scope provider as
     * checkerFlow, lifecycle or getAction.
     */
    constructor(
        checkboxBridge: CheckboxBridge? = null,
        checkbox: CheckboxBridge? = null,
        inputBridge: FormBridge? = null,
        formBridge: FormBridge? = null,
        ibanBridge: FormBridge? = null,
        scopeProvider: ChangeNotifier? = null,
        checkerFlow: ChangeNotifier? = null,
        lifecycle: ChangeNotifier? = null,
        getAction: ChangeNotifier? = null,
    ) : this(
        requireNotNull(checkboxBridge ?: checkbox),
        requireNotNull(inputBridge ?: formBridge ?: ibanBridge),
        requireNotNull(scopeProvider ?: checkerFlow ?: lifecycle ?: getAction),
    )

    val validator =
        FormFieldValidator(
            inputBridge,
            ValidationRule.ADDRESS,
            scopeProvider
        )

    override val validationStateSource = ValidationStateSource {
        // Emits the input text only while the box is checked. An unchecked box or empty text emits
        // null.
        checkedFlow.combine(validator.validationStateSource.validationState) { checked, text ->
            if (checked) text?.nullIfEmpty else null
        }
    }

    /**
     * Any non-null checkbox state counts as checked.
     */
    val checkedFlow: Flow<Boolean> get() = checkboxBridge.checkedSource.validationState.map { it != null }

    // An unchecked box is always valid; otherwise the input's own validation decides.
    override suspend fun validate() =
        if (!checkedFlow.first()) {
            ValidationResult.Valid(null)
        } else {
            // A checked box defers to the ADDRESS rule applied to the input.
            val result = validator.validate()
            // A valid but empty input yields Valid(null), the same result as an unchecked box.
            if (result.isValid) ValidationResult.Valid(result.value.nullIfEmpty) else ValidationResult.Invalid()
        }

    override val validationFlow
        get() = checkedFlow.combine(validator.validationFlow) { checked, error ->
            (!checked) || error
        }
}

/** The validated input (held as Any? by the validator's state source) as text, null when empty or not text. */
private val Any?.nullIfEmpty: String? get() = (this as? String)?.nullIfEmpty
