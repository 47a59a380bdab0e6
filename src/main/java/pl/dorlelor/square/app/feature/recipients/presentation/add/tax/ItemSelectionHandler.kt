package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Click callback for tax form type items; it marks the clicked placeholder as selected in the view
 * model's selection.
 */
internal class ItemSelectionHandler(
    private val viewModel: TaxRecipientFormViewModel
) : (Placeholder) -> Unit {
    override fun invoke(it: Placeholder) {
        // Only TaxFormTypesModel.Item is expected here; any other Placeholder throws
        // ClassCastException.
        val item = it as TaxFormTypesModel.Item
        // Always passes true, so this handler only selects and never clears a selection.
        viewModel.bridge.selection().setSelected(it, true)
    }
}

/** The view model's add form (its bridge), under the name this handler reads it by. */
private val TaxRecipientFormViewModel.bridge get() = addForm

/** The form type picker, the selection a clicked form type goes into (the view model picks form types into it too). */
private fun TaxRecipientAddViewModel.selection() = bankPicker

/** Picks [item] on the picker ([AbstractPickerBridge.select]); a form type item is a picker item. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge.setSelected(
    item: Placeholder,
    notifySource: Boolean,
) = select(item as pl.dorlelor.square.app.widget.PickerItem, notifySource)
