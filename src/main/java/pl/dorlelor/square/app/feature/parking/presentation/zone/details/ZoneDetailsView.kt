package pl.dorlelor.square.app.feature.parking.presentation.zone.details

import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow

/**
 * The dialog's text content is left empty; the zone's rows are carried in ZoneDetailsContent. The
 * back button is passed as the negative button.
 */
class ZoneDetailsView(
    title: RichText,
    backButton: TextAction,
    confirmButton: TextAction,
    val content: ZoneDetailsContent,
    icon: IconStyle?,
) : DialogPresentation(
    title = title,
    text = "".toRichText(),
    positiveButton = confirmButton,
    negativeButton = backButton,
    icon = icon,
    cancelable = false
) {
    class ZoneDetailsContent(
        val mainInfo: List<TwoColumnRow>,
        val priceListHeader: RichText,
        val priceList: List<TwoColumnRow>,
    )
}
