package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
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
