package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText

/**
 * These helpers all wrap the text in a ProcessResultWidgetItem and differ only in IconStyle:
 * brand, orange or red.
 */
fun RichText.toTitleItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.BrandIcon(this),
)
fun RichText.toSubtitleItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.OrangeIcon(this),
)
fun RichText.toCaptionItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.RedIcon(this),
)
