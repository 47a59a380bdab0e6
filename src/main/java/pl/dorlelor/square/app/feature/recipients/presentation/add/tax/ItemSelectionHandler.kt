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
