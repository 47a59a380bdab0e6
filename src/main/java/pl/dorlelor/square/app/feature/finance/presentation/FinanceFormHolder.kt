package pl.dorlelor.square.app.feature.finance.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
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
    val bridge: CheckboxBridge =
        MutableSharedFlow<Placeholder>(replay = 0, 1, BufferOverflow.DROP_OLDEST).let { flow ->
            CheckboxBridge(Placeholder.empty(),
                flow,
                true,
                {
                    // The switch always starts unselected. Changes go out through tryEmit, which
                    // never suspends.
                    ToggleSwitchItem(isChecked = createReadOnlyValue(false), toggle = {
                        flow.tryEmit(Placeholder.empty())
                    }, descriptor = AccessibilityProvider.of(Translations.PhantomsTranslations.texts().section().toggleLabel()))
                },
                (lifecycle.onStack))
        }

    /**
     * The user's toggles of the switch, each as the new checked state (true shows the phantom
     * offers). Nothing is emitted until the user toggles, so a section shown without the switch
     * keeps its items.
     */
    @Suppress("UNCHECKED_CAST")
    fun phantomsToggle(): Flow<Boolean> = bridge.changesSource.valueFlow as Flow<Boolean>
}

/** The switch the bridge built, as the phantom section shows it. */
internal val CheckboxBridge.toggleItem: ToggleSwitchItem
    get() = model as ToggleSwitchItem

/** The holder's flow under the name the finance presenters read it by. */
internal fun <T> StateHolder<T>.stateFlow(): Flow<T> = flow
