/*
 * Offers the highway statuses as a checkbox group for the settings edit form. Each status except
 * DEACTIVATED gets a CheckboxBridge with its own one-slot flow, and a toggle that starts checked
 * only for the serviceStatus given at construction. The list of bridges is then wrapped in a
 * CheckboxGroupBridge on the same lifecycle, and SettingsFormModelFactory.createListForm reads
 * that group.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * serviceStatus is fixed at construction and is the only value onReset ever marks as checked.
 */
internal class ServiceStatusBridge(
        lifecycle: Lifecycle,
        private val serviceStatus: HighwayStatus
) {

    // One checkbox per status; DEACTIVATED is never offered
    private val statuses: List<CheckboxBridge> =
            HighwayStatus.values()
                    .filter { it != HighwayStatus.DEACTIVATED }
                    .map { status ->
                        val statusFlow =
                                MutableSharedFlow<HighwayStatus>(
                                        replay = 0,
                                        extraBufferCapacity = 1,
                                        onBufferOverflow = BufferOverflow.DROP_OLDEST
                                )
                        // The flow has no replay and one extra slot with DROP_OLDEST, so tryEmit
                        // in onCheckedChange never suspends or fails. Only the latest unconsumed
                        // change is kept, and a collector that subscribes later receives no
                        // earlier change. onReset rebuilds the toggle: it is checked when the
                        // value passed to onReset equals serviceStatus, and its text is the
                        // translation keyed by the status name.
                        CheckboxBridge(
                                status,
                                statusFlow,
                                false,
                                onReset = {
                                    ToggleItem(
                                            checked = (it == serviceStatus),
                                            onCheckedChange = { statusFlow.tryEmit(it) },
                                            text =
                                                    Translations.Highways
                                                            .settings
                                                            .edit
                                                            .status
                                                            .text(status.name)
                                    )
                                },
                                onStack = lifecycle.onStack
                        )
                    }

    /**
     * The bridges keep the enum's declaration order with DEACTIVATED removed; createListForm
     * builds its rows in this same order.
     */
    val model = CheckboxGroupBridge(statuses, lifecycle.onStack)
}
