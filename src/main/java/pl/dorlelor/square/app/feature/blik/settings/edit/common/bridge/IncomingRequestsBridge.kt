/*
 * Builds a checkbox group with one entry for every ServiceStatus except UNKNOWN. The entry equal
 * to the edit's starting status is marked selected. Each entry owns its own shared flow, and
 * tapping it emits that entry's status into the flow. Labels come from the incoming requests
 * translations, keyed by the status name.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse.ServiceStatus
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams.EditType
import pl.dorlelor.square.lib.translations.Translations

class IncomingRequestsBridge(lifecycle: Lifecycle, input: EditType.IncomingRequests) {
    val list: CheckboxGroupBridge = CheckboxGroupBridge(
        items = ServiceStatus.values()
            .filter { it != ServiceStatus.UNKNOWN }
            .map { property ->
                val propertySharedFlow = MutableSharedFlow<ServiceStatus>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
                // The flow has no replay and one drop-oldest slot, so tryEmit from a tap never
                // suspends and always succeeds. With no collector the value is dropped, and with a
                // slow collector only the newest waits.
                CheckboxBridge(
                    value = property,
                    sharedFlow = propertySharedFlow,
                    false,
                    observable = lifecycle.onStack,
                    toggleItemProperty = { value ->
                        ToggleItem(
                            selected = value == input.serviceStatus,
                            action = { propertySharedFlow.tryEmit(value) },
                            label = Translations.Blik.settingsEdit.incomingRequests.text(property.name)
                        )
                    }
                )
            },
        observable = lifecycle.onStack
    )
}
