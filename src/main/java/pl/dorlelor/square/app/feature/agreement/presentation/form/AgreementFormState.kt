/*
 * Holds one agreement checkbox as a CheckboxBridge fed by a shared flow of Placeholder states,
 * plus a FormFieldValidations over that single field that reports the required message. Each
 * switch click emits a fresh Placeholder into the flow, and the bridge receives it as its new
 * state. Both the bridge and the validation are tied to the lifecycle's onStack.
 */
package pl.dorlelor.square.app.feature.agreement.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations
import pl.dorlelor.square.lib.translations.Translations.ErrorsTranslations

class AgreementFormState(
    lifecycle: Lifecycle,
) {
    /**
     * With no replay and one buffered slot that drops the oldest value, tryEmit from a click never
     * suspends or fails, and only the latest unread click is kept.
     */
    private val flow = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val bridge = CheckboxBridge(
        startState = Placeholder.create(),
        stateFlow = flow,
        toggleSwitchItem = {
            ToggleSwitchItem(
                state = false,
                actionClick = {
                    // Clicking the switch pushes a fresh state into the bridge
                    flow.tryEmit(Placeholder.create())
                },
                content = CurrencyExchangeTranslations.current().toggle().text(),
            )
        },
        invokeOn = lifecycle.onStack,
    )

    /**
     * The single bridge is the only field checked, so the required message is the only error this
     * form reports.
     */
    val validation = FormFieldValidations(
        fields = listOf(bridge),
        noBarError = ErrorsTranslations.current().requiredMessage(),
        invokeOnLifecycle = lifecycle.onStack,
    )
}
