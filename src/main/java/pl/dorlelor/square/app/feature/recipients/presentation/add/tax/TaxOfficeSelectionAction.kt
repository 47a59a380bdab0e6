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
