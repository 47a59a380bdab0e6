package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter

class SelectAllChain(
    private val mainSectionBridge: TransactionHistoryFormPresenter,
    scopeProvider: ScopeProvider
) {
    init {
        // Each recreated scope gets its own collector, and earlier collectors end with their
        // cancelled scopes.
        scopeProvider.addOnRecreateListener { scope ->
            mainSectionBridge.formState
                .changes
                .onEach { isChecked ->
                    mainSectionBridge.groupedItems
                        .forEach { bridgeGroups ->
                            bridgeGroups.value.forEach { bridgeFilter ->
                                // Disabled group headers keep their checked state.
                                if (StateAccessors.read(bridgeFilter.header.widget.state.isEnabled)) {
                                    StateAccessors.update(bridgeFilter.header.widget.state.isChecked, isChecked)
                                }
                                // Entries follow select-all even when their header is disabled and
                                // keeps its old checked state.
                                bridgeFilter.entries.forEach {
                                    StateAccessors.update(it.widget.state.isChecked, isChecked)
                                }
                            }
                        }

                }.launchIn(scope)
        }
    }
}
