package pl.dorlelor.square.app.common.presentation.uitl.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.PickerWidget

/**
 * Shows the picker of [uiBridge] in [defaultValue] while the pick of [triggerValue] is [identifier], and empties the
 * slot for any other pick. When the picker is shown with nothing picked, [day] is picked. It attaches a new collector
 * for every scope [lifecycle] delivers.
 */
class PickerSyncController(
    private val uiBridge: PickerBridge,
    private val defaultValue: StateHolder<PickerWidget?>,
    private val triggerValue: PickerBridge,
    private val identifier: Any,
    private val day: PickerItem?,
    lifecycle: ChangeNotifier,
) {
    init {
        lifecycle.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        triggerValue.source.flow
            .distinctUntilChanged()
            .onEach { pick ->
                if (pick == identifier) {
                    if (uiBridge.current == null) {
                        uiBridge.select(day)
                    }
                    defaultValue.writeCurrent(uiBridge.uiModel)
                } else {
                    defaultValue.writeCurrent(null)
                }
            }
            .launchIn(scope)
    }
}
