/*
 * Passes a tapped form-type row to the view model's form-type picker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.widget.Placeholder

internal class TaxFormTypeClickListener(
    val viewModel: TaxTransferFormViewModel
) : (Placeholder) -> Unit {

    override fun invoke(selected: Placeholder) {
        // Throws ClassCastException for any other placeholder type; otherwise smart-casts selected
        // for select.
        selected as TaxFormTypesModel.Item
        viewModel.form.taxFormTypePicker.select(selected, true)
    }

}
