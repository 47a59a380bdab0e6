/*
 * Passes each newly checked tree from the checkbox form to the purchase form presenter, together
 * with the segmented control's current selection. The init block registers a collector with the
 * change notifier. That flow keeps only Tree values from the form's validation state, drops
 * consecutive repeats and calls submitSelection, which reads the picker model at that moment.
 */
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource

class TicketTypeChain(
    private val pickerModel: StateHolder<SegmentedControlModel?>,
    private val pickerBridge: CheckboxFormBridge,
    private val bridge: PurchaseFormPresenter,
    scopeProvider: ChangeNotifier,
) {

    init {
        // The collector is launched in the scope this block receives, so it runs only while that
        // scope is active.
        scopeProvider.attach {
            pickerBridge.getFormValue().observe()
                .asStateFlow()
                .onEach(::submitSelection)
                .launchIn(this)
        }
    }

    private suspend fun submitSelection(tree: Tree) {
        // The model is read on each emission rather than once at setup, so later changes to the
        // control are used; a null model gives a null second argument.
        val currentSelection: SegmentedControlModel? = pickerModel.readCurrent()
        bridge.loadTree(tree, currentSelection?.id as Tree?)
    }
}

/** The form's checked value (formValue), in the getter form the chain calls. */
private fun CheckboxFormBridge.getFormValue(): ValidationStateSource = formValue

/** The checked trees; nothing checked (null) is no selection. */
private fun ValidationStateSource.observe(): Flow<Tree> = validationState.filterIsInstance<Tree>()

/** Each tree once, as a state flow passes it on. */
private fun <T> Flow<T>.asStateFlow(): Flow<T> = distinctUntilChanged()

private fun <T> StateHolder<T>.readCurrent(): T = StateAccessors.readCurrent(this)
