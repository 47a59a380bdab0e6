/*
 * Wraps a RichText into a ProcessResultWidgetItem row, picking the icon style by role: brand for
 * titles, orange for subtitles, red for captions. The receiver extensions hold this mapping; the
 * top-level functions and the factory object forward to them.
 */
package pl.dorlelor.square.app.feature.authorization.presentation

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText

fun RichText.toTitleItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.BrandIcon(this),
)
fun RichText.toSubtitleItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.OrangeIcon(this),
)
fun RichText.toCaptionItem() = ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem(
    model = IconStyle.RedIcon(this),
)

/** The same items for callers that pass the text as the argument (the payments basket summary names it title / caption). */
@JvmName("titleItem")
fun toTitleItem(text: RichText? = null, title: RichText? = null) = requireNotNull(text ?: title).toTitleItem()
@JvmName("subtitleItem")
fun toSubtitleItem(text: RichText) = text.toSubtitleItem()
/**
 * As with the title form, text wins over caption, and with both null requireNotNull throws
 * IllegalArgumentException.
 */
@JvmName("captionItem")
fun toCaptionItem(text: RichText? = null, caption: RichText? = null) = requireNotNull(text ?: caption).toCaptionItem()

object ProcessResultItemFactory {
    fun toTitleItem(text: RichText) = text.toTitleItem()
}
