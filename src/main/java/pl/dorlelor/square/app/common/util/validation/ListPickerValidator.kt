/*
 * Requires at least one item to be picked in a picker bridge, and registers an error on the bridge
 * when none is. Each time the scope provider reports a new coroutine scope, it subscribes to the
 * picked source's validation state and clears the error on every emission. The error therefore
 * stays shown only until that state changes.
 */
package pl.dorlelor.square.app.common.util.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge2
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class ListPickerValidator(
    scopeProvider: ChangeNotifier,
    val pickerBridge: PickerBridge2,
    private val errorMessage: RichText = Translations.ErrorsTranslations.general.fieldFillRequired(),
) : FormSubmitter {

    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    /**
     * Each scope change launches one more collector, and each collector lives as long as the scope
     * it was launched in.
     */
    private fun attach(scope: CoroutineScope) {
        pickerBridge.pickedSource.validationState
            .onEach {
                // Clear the error whenever the selection changes
                pickerBridge.register(null)
            }
            .launchIn(scope)
    }

    override suspend fun validate(): ValidationResult<Any?> {
        val picked = pickerBridge.getPicked()
        return if (picked.isNotEmpty()) {
            ValidationResult.Valid(picked)
        } else {
            // The message is shown through the bridge, and the returned Invalid is built without
            // it.
            pickerBridge.register(errorMessage)
            ValidationResult.Invalid()
        }
    }
}
