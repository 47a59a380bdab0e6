package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Only caption is required; id defaults to Placeholder.defaultId() and details to an empty list.
 */
class CaptionedOptionItem(
    val id: Placeholder = Placeholder.defaultId(),
    val caption: RichText,
    val details: List<ListEntry> = emptyList(),
    val subtitle: RichText? = null,
    val footer: RichText? = null
) : ErrorStateList

/**
 * The option with text rows as its details (the sent requests' archive): each row is wrapped as the
 * entry the detail renderer unwraps; the last text is the subtitle.
 */
fun CaptionedOptionItem(id: Placeholder, caption: RichText, rows: List<MultiTextItem>, subtitle: RichText?) = CaptionedOptionItem(
    id = id,
    caption = caption,
    details = rows.map { row -> object : ListEntry.ValueEntry(null, row) { override val spacing = row.spacing } },
    subtitle = subtitle
)
