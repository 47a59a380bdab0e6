/*
 * Bundles the billings screen's parts as read-only values: picker header text, product picker,
 * titled fee statement list, and a state holder whose banner presenter may be null.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TitledContent

class BillingsScreenState(
    val pickerHeader: RichText,
    val productPicker: PickerWidget,
    val feeStatementList: TitledContent,
    val banner: StateHolder<BannerPresenter?>
)
