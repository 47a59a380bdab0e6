/*
 * Holds the statements header widgets: a product picker with its header text, a year-period
 * picker, and a banner holder that may hold null.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText

internal class StatementsHeaderModel (
    val pickerHeader: RichText,
    val productPicker: PickerWidget,
    val yearPeriodPicker: PickerWidget,
    val banner: StateHolder<BannerPresenter?>
)
