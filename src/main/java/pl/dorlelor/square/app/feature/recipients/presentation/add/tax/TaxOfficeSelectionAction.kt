package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder

internal class TaxOfficeSelectionAction(private val viewModel: TaxRecipientFormViewModel) :
  (Placeholder) -> Unit {

  /**
   * The placeholder must be a TaxOfficeModel.Item or the cast throws; the bridge is reset before
   * the new selection.
   */
  override operator fun invoke(it: Placeholder) {
    val item = it as TaxOfficeModel.Item
    viewModel.bridge.reset().select(it as IdentifiablePlaceholder, true)
  }
}

/** The view model's add form (its bridge), under the name this action reads it by. */
private val TaxRecipientFormViewModel.bridge get() = addForm

/** The tax office picker, which a clicked tax office is picked into (as the view model's tax office list does). */
private fun TaxRecipientAddViewModel.reset() = taxOfficePicker
