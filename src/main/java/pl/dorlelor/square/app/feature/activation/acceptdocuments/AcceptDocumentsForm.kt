/*
 * Builds a one-checkbox form for accepting documents. The init block wires a shared event flow
 * into a CheckboxBridge, so each toggle emits back into the flow the bridge listens to. It then
 * hands that bridge to a validator that checks at least one listed checkbox is selected. Both
 * objects share the given scope provider, and both fields are set once in init.
 */
package pl.dorlelor.square.app.feature.activation.acceptdocuments

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class AcceptDocumentsForm(
    scopeProvider: ChangeNotifier,
){
    val bridge: CheckboxBridge

    val validator: OneOfCheckboxesSelectedValidation

    init {
        // One extra buffer slot with DROP_OLDEST means tryEmit from the toggle lambda never
        // suspends and always succeeds. If a new toggle arrives before the previous one is
        // collected, the older event is discarded.
        val events: MutableSharedFlow<Placeholder> = MutableSharedFlow(
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // convert turns the bridge value into a ToggleItem whose toggle re-emits that same value
        // into events, the flow passed as userToggle, which closes the loop from tap back to the
        // bridge.
        bridge = CheckboxBridge(
                value = Placeholder.create(),
                userToggle = events,
                convert = { placeholder ->
                    ToggleItem(
                            isChecked = true,
                            toggle = { events.tryEmit(placeholder as Placeholder) },
                            text = Translations.ActivationTranslations.acceptDocuments.checkboxLabel,
                    )
                },
                scopeProvider = scopeProvider
        )

        // The validator sees only this single bridge, so the form passes only when this checkbox
        // counts as selected.
        validator = OneOfCheckboxesSelectedValidation(
                bridges = listOf(bridge),
                errorMessage = Translations.ActivationTranslations.acceptDocuments.validationError,
                scopeProvider = scopeProvider
        )
    }
}
