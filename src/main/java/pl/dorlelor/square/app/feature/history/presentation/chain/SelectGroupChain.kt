/*
 * Propagates one product group's toggle to each card toggle in that group. Each time a scope is
 * provided, it subscribes afresh to the group toggle's changes. Each change sets every entry to
 * the same checked value without reading its enabled state, unlike select-all, which skips
 * disabled headers.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.history.presentation.bridges.HistoryFilterBridge
import pl.dorlelor.square.app.widget.CheckboxRow

class SelectGroupChain(
    private val bridge: HistoryFilterBridge,
    scopeProvider: ScopeProvider
) {
    init {
        scopeProvider.addOnRecreateListener { scope ->
            bridge.formView.changes.onEach { isChecked ->
                bridge.entries.forEach {
                    // Each entry is written even when it already holds the value, and a group with
                    // no entries leaves nothing to update.
                    StateAccessors.update(it.widget.state.isChecked, isChecked)
                }
            }.launchIn(scope)
        }
    }
}

/** A card row's toggle, whose state the group sets. */
private val CheckboxRow.state get() = checkbox

/** The group toggle's changes come untyped (ValueFlowSource): they carry the toggle's Boolean. */
private fun StateAccessors.update(holder: StateHolder<Boolean>, value: Any?) = update(holder, value as Boolean)
