/*
 * Ties one shortcut's toggle to saving: after the notifier reports a change, every value the
 * toggle emits becomes an edit request sent to the use cases.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases

class ShortcutEditScope(
    domain: Shortcut,
    toggleES: ValueFlowSource,
    saveRepository: ShortcutsUseCases,
    stackScope: ChangeNotifier,
) {
    init {
        // Each notification launches another collector in the scope it supplies; collectors from
        // earlier notifications are not cancelled here.
        stackScope.addOnChangeListener { scope ->
            // Every toggle change is sent to the repository as an edit request
            toggleES.valueFlow.onEach { enabled ->
                saveRepository.editShortcut(ShortcutsEditRequest(domain, enabled as Boolean))
            }.launchIn(scope)
        }
    }
}
