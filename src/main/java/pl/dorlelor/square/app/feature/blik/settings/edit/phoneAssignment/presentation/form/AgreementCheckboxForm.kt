/*
 * Builds a single agreement checkbox whose user toggles go into a shared flow. The flow feeds the
 * checkbox bridge, and a validation covers that one bridge. Both are tied to the lifecycle's
 * onStack scope.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

class AgreementCheckboxForm(
    lifecycle: Lifecycle,
    checkBoxText: () -> RichText,
    errorMessageText: () -> RichText,
) {
    /**
     * With no replay and one buffer slot that drops the oldest entry, tryEmit never suspends. A
     * slow collector sees only the most recent toggle, and emissions made with no subscriber are
     * lost.
     */
    private val changes = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * checkBoxText is called each time convert builds a ToggleItem.
     */
    val bridge = CheckboxBridge(
        value = Placeholder.empty(),
        userToggle = changes,
        enabled = true,
        convert = { ToggleItem(isChecked = false, toggle = { changes.tryEmit(it as Placeholder) }, text = checkBoxText()) },
        scopeProvider = lifecycle.onStack
    )

    /**
     * errorMessageText is called only once, here.
     */
    val validation = OneOfCheckboxesSelectedValidation(
        bridges = listOf(bridge),
        errorMessage = errorMessageText(),
        scopeProvider = lifecycle.onStack
    )
}
