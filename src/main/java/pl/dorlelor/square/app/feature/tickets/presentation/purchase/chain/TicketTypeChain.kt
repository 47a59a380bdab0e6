package pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StateAccessors.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.PurchaseFormPresenter
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel

class TicketTypeChain(
    private val pickerModel: StateHolder,
    private val pickerBridge: CheckboxFormBridge,
    private val bridge: PurchaseFormPresenter,
    scopeProvider: ChangeNotifier,
) {

    init {
        // The collector is launched in the scope attach supplies, so it stops when that scope is
        // cancelled.
        scopeProvider.attach {
            pickerBridge.getFormValue().observe()
                .asStateFlow()
                .onEach(::submitSelection)
                .launchIn(this)
        }
    }

    private suspend fun submitSelection(tree: Tree) {
        // Read at each emission, so the tree is submitted with the picker's latest selection.
        val currentSelection: SegmentedControlModel? = pickerModel.readCurrent()
        bridge.loadTree(tree, currentSelection?.id as Tree)
    }
}
