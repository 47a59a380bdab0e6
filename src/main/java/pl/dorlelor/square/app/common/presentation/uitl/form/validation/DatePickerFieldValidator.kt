/*
 * Checks that a date picker holds a value, using the picker's date flow as the validation state.
 * Whenever the notifier hands over a scope, a collector starts in it and clears the field's error
 * on each new state. validate reads one state: a non-null state is wrapped as valid, otherwise the
 * error message is registered and the result is invalid.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DatePickerFieldValidator(
    val bridge: DatePickerBridge,
    private val errorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
    scopeProvider: ChangeNotifier,
) : FormValidatorSource {

    override val validationStateSource = ValidationStateSource {
        bridge.dateFlowProvider.validationState
    }

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        bridge.dateFlowProvider.validationState
            .onEach { bridge.register(null) }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // Suspends until the flow emits once, and a null state counts as a missing date and shows
        // the error.
        return validationStateSource.validationState.first()?.let { ValidationResult.Valid(it) } ?: run {
            bridge.register(errorMessage)
            ValidationResult.Invalid()
        }
    }
}
