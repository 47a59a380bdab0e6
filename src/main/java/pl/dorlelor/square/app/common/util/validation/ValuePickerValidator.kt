/*
 * Requires a picker bridge to have a non-null name, and registers an error message on the bridge
 * when the name is null. When the scope provider reports a new coroutine scope, it collects the
 * bridge's form source validation state and clears the error on each emission. The companion lets
 * forms build it under several alternative argument names, taking the first non-null argument of
 * each kind.
 */
package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class ValuePickerValidator(
    scopeProvider: ChangeNotifier,
    val pickerBridge: AbstractPickerBridge,
    private val errorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
) : FormSubmitter {

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    /**
     * Each scope change launches one more collector, which lasts as long as the scope it was
     * given.
     */
    private fun attach(scope: CoroutineScope) {
        pickerBridge.formSource.validationState
            .onEach {
                // Clear the error whenever the selection changes
                pickerBridge.register(null)
            }
            .launchIn(scope)
    }

    /**
     * The picked name itself is returned as the valid data. On null, the message goes to the
     * bridge and the returned Invalid carries no message of its own.
     */
    override suspend fun validate(): ValidationResult<Any?> {
        val picked = pickerBridge.name
        return if (picked != null) {
            ValidationResult.Valid(picked)
        } else {
            pickerBridge.register(errorMessage)
            ValidationResult.Invalid()
        }
    }

    /**
     * The validator under the argument names the forms pass: the scope as onVisible, provider, scope,
     * scrolledToEnd, stack, dispatchers, sequence or lifecycle; the picker as pickerForm, input,
     * formBridge, pickerFlow, picker or bridge; the message as emptyErrorText, emptyMessage or translation.
     */
    companion object {
        operator fun invoke(
            scopeProvider: ChangeNotifier? = null,
            pickerBridge: AbstractPickerBridge? = null,
            errorMessage: RichText? = null,
            onVisible: ChangeNotifier? = null,
            provider: ChangeNotifier? = null,
            scope: ChangeNotifier? = null,
            scrolledToEnd: ChangeNotifier? = null,
            stack: ChangeNotifier? = null,
            dispatchers: ChangeNotifier? = null,
            sequence: ChangeNotifier? = null,
            lifecycle: ChangeNotifier? = null,
            pickerForm: AbstractPickerBridge? = null,
            input: AbstractPickerBridge? = null,
            formBridge: AbstractPickerBridge? = null,
            pickerFlow: AbstractPickerBridge? = null,
            picker: AbstractPickerBridge? = null,
            bridge: AbstractPickerBridge? = null,
            emptyErrorText: RichText? = null,
            emptyMessage: RichText? = null,
            translation: RichText? = null,
        ): ValuePickerValidator {
            // Candidates are tried from left to right: if both scopeProvider and lifecycle are
            // passed, scopeProvider is used and lifecycle is ignored. requireNotNull throws
            // IllegalArgumentException when no scope or no bridge argument is given.
            val scopes = scopeProvider ?: onVisible ?: provider ?: scope ?: scrolledToEnd ?: stack ?: dispatchers ?: sequence ?: lifecycle
            val bridges = pickerBridge ?: pickerForm ?: input ?: formBridge ?: pickerFlow ?: picker ?: bridge
            val message = errorMessage ?: emptyErrorText ?: emptyMessage ?: translation
            // With no message argument, the constructor default, the required-field translation,
            // applies.
            return if (message != null) {
                ValuePickerValidator(requireNotNull(scopes), requireNotNull(bridges), message)
            } else {
                ValuePickerValidator(requireNotNull(scopes), requireNotNull(bridges))
            }
        }
    }
}
