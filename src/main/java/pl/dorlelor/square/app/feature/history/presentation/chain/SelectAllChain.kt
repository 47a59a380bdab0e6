/*
 * Propagates the select-all toggle to the product and card toggles in the form. Each time a scope
 * is provided, it subscribes to the select-all changes. For each group and each filter in it, it
 * sets the product toggle only when that toggle is enabled. It then sets every card toggle under
 * that product.
 */
package pl.dorlelor.square.app.feature.history.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter
import pl.dorlelor.square.app.feature.history.presentation.bridges.HistoryFilterBridge
import pl.dorlelor.square.app.widget.CheckboxItemPair
import pl.dorlelor.square.app.widget.CheckboxRow

class SelectAllChain(
    private val mainSectionBridge: TransactionHistoryFormPresenter,
    scopeProvider: ScopeProvider
) {
    init {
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
                                // Entries are set outside the enabled check, so the cards under a
                                // disabled product still follow select-all while the product's own
                                // toggle keeps its state.
                                bridgeFilter.entries.forEach {
                                    StateAccessors.update(it.widget.state.isChecked, isChecked)
                                }
                            }
                        }

                }.launchIn(scope)
        }
    }
}

/** A product's section (its toggle beside its content, its cards under them). */
private val HistoryFilterBridge.header get() = formSection

/**
 * The section's item, whose state holds the enabled and checked flags that the loop above reads
 * and sets.
 */
private val pl.dorlelor.square.app.widget.ValidatedSelection.ItemSection.widget get() = item

/** The product's toggle, whose state select-all sets. */
private val CheckboxItemPair.state get() = checkbox

/** A card row's toggle. */
private val CheckboxRow.state get() = checkbox

/** The select-all toggle's changes come untyped (ValueFlowSource): they carry the toggle's Boolean. */
private fun StateAccessors.update(holder: StateHolder<Boolean>, value: Any?) = update(holder, value as Boolean)
