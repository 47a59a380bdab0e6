/*
 * Builds a checkbox group with one entry for every PinStatus except UNKNOWN, with the edit's
 * starting PIN status selected and taps emitted into each entry's own flow. Labels come from the
 * payments confirmation translations, keyed by the status name. It also holds a secondary text row
 * that describes the starting PIN status.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.PinStatus
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams.EditType
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class PaymentsConfirmationBridge(lifecycle: Lifecycle, input: EditType.PaymentsConfirmation) {
    val list: CheckboxGroupBridge = CheckboxGroupBridge(
        items = PinStatus.values()
            .filter { it != PinStatus.UNKNOWN }
            .map { property ->
                val propertySharedFlow = MutableSharedFlow<PinStatus>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                // Each entry again has its own flow with a single drop-oldest slot, so the tap's
                // tryEmit succeeds without suspending.
                CheckboxBridge(
                    value = property,
                    sharedFlow = propertySharedFlow,
                    false,
                    observable = lifecycle.onStack,
                    toggleItemProperty = { value ->
                        ToggleItem(
                            selected = value == input.pinStatus,
                            action = { propertySharedFlow.tryEmit(value) },
                            label = Translations.Blik.settingsEdit.paymentsConfirmation.text(property.name)
                        )
                    }
                )
            },
        observable = lifecycle.onStack
    )
    /**
     * Built once from the starting PIN status; nothing here updates it when another entry is
     * tapped.
     */
    val row = SecondaryTextRow(describePinStatus(input.pinStatus))
    
    /**
     * The key is "description_" followed by the status's string form, while the labels use its
     * name; the two match unless PinStatus overrides toString.
     */
    fun describePinStatus(pinStatus: PinStatus) = Translations.Blik.settingsEdit.paymentsConfirmation.text("description_$pinStatus")
}
