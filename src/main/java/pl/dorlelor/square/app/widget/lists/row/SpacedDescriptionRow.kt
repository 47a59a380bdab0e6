package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Spaced paragraph(s) for lists.
 */
class SpacedDescriptionRow @JvmOverloads constructor(
    val description: RichText,
    spacing: ListItemSpacing? = null
) : ContentStateList {

    /**
     * Passing null, the default, gives the same spacing as DescriptionRow.
     */
    override val spacing: ListItemSpacing = spacing ?: super.spacing

    /** The same row with the description passed as text, title or content. */
    constructor(
        description: RichText? = null,
        spacing: ListItemSpacing? = null,
        text: RichText? = null,
        title: RichText? = null,
        content: RichText? = null,
    ) : this(requireNotNull(description ?: text ?: title ?: content), spacing)
}
