package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

/**
 * This class represents a two-column list items.
 *
 * @param column1 the first column text
 * @param column2 the second column text
 * @param spacing layout spacing properties of the row, or null for the default one
 */
class TwoColumnRowModel(
    column1: RichText,
    column2: RichText,
    spacing: ListItemSpacing? = null
) : ListEntry.KeyedEntry(column2, TaggedFlagRow(column1)), EmptyStateList {

    /**
     * A null argument falls back to the EmptyStateList default, resolved once during construction.
     * The qualifier selects that interface's implementation explicitly.
     */
    override val spacing: ListItemSpacing = spacing ?: super<EmptyStateList>.spacing

}
