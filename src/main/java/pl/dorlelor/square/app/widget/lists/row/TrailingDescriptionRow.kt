/*
 * Keyed entry that passes the trailing RichText first and the MultiTextItem description second to
 * KeyedEntry, the same order ImageLabelsRow uses for its image and labels.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Row with a [MultiTextItem] description and a trailing [RichText].
 */
class TrailingDescriptionRow(
    description: MultiTextItem,
    trailing: RichText,
    private val highlighted: Boolean,
) : ListEntry.KeyedEntry(trailing, description), ContentStateList {

    /**
     * Spacing always comes from the ContentStateList default, read at each access.
     */
    override val spacing: ListItemSpacing
        get() = super<ContentStateList>.spacing
}
