package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

class FinanceFormHolder(lifecycle: Lifecycle) {

    /**
     * Replay 0 with one buffer slot and DROP_OLDEST means tryEmit always succeeds. A slow
     * collector gets only the latest toggle, and emissions with no collector are lost.
     */
    val bridge: CheckboxBridge<Placeholder> =
        MutableSharedFlow<Placeholder>(replay = 0, 1, BufferOverflow.DROP_OLDEST).let { flow ->
            CheckboxBridge(state = Placeholder.initial(),
                flow = flow,
                true,
                {
                    // The switch always starts unselected. Changes go out through tryEmit, which
                    // never suspends.
                    ToggleSwitchItem(selected = false, {
                        flow.tryEmit(it)
                    }, label = Translations.current.finance.phantoms.toggle.label)
                },
                stackScoped = (lifecycle.onStack))
        }
}
