package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Spaced paragraph(s) for lists.
 */
class SpacedDescriptionRow(
    val description: RichText,
    spacing: ListItemSpacing? = null
) : ContentStateList {

    /**
     * Passing null, the default, gives the same spacing as DescriptionRow.
     */
    override val spacing: ListItemSpacing = spacing ?: super.spacing
}
