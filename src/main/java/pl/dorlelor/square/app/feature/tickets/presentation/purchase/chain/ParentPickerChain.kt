package pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.FormSource
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.PurchaseFormPresenter
import pl.dorlelor.square.app.widget.Placeholder as SelectedValue

/**
 * Listens to the trees selected in the parent picker. Every selected tree is passed to the
 * form bridge for filtering and, when the tree has no tickets, together with the currently
 * selected value of the picker.
 */
class ParentPickerChain(
    private val parentPicker: FormSource,
    private val bridge: PurchaseFormPresenter,
    scopeProvider: ScopeProvider,
) {

    init {
        scopeProvider.attach {
            when (parentPicker) {
                is FormSource.ModelSource -> {
                    parentPicker.bridge.treeState.asFlow()
                        .onEach { tree ->
                            val uiModel = parentPicker.uiModel.read()?.value
                            updateSelection(tree, uiModel)
                        }
                        .launchIn(this)
                }

                is FormSource.BridgeSource -> {
                    parentPicker.bridge.selectedTree.asFlow()
                        .onEach { tree ->
                            updateSelection(tree, parentPicker.bridge.model.selectedValue)
                        }
                        .launchIn(this)
                }
            }

        }
    }

    /**
     * Filtering runs for every non-null tree, even one with tickets; only the selection callback
     * below is conditional.
     */
    private suspend fun updateSelection(tree: Tree?, slotSelected: SelectedValue?) {
        tree?.also {
            bridge.filterTickets(it)
        }

        when {
            // Returns for a null tree, a null ticketsIds or a non-empty one, so onTreeSelected
            // fires only for a tree whose ticket list exists and is empty.
            tree?.ticketsIds?.isEmpty() != true -> return
            else -> {
                tree?.also {
                    bridge.onTreeSelected(it, slotSelected)
                }
            }
        }
    }
}

/** The tree checked in a level's form; null when nothing is checked. */
private val CheckboxFormBridge.treeState: Flow<Tree?> get() = formValue.validationState.map { it as? Tree }

/** The tree picked in a picker level; null when nothing is picked. */
private val PickerBridge.selectedTree: Flow<Tree?> get() = selectedItem.map { it as? Tree }

private fun <T> Flow<T>.asFlow(): Flow<T> = this

/** A level's segmented control: its entity (the node whose children it offers), the id it was built with. */
private val Any.value: SelectedValue? get() = (this as? SegmentedControlModel)?.id

/** What the picker shows as picked. */
private val PickerWidget.selectedValue: SelectedValue? get() = currentlyPicked.current as? SelectedValue
