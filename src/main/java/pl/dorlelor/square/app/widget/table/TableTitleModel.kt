package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * A class that holds a table's title.
 *
 * @property title is a main text
 * @property spacing layout spacing properties of the row
 */
class TableTitleModel(
    val title: RichText,
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : EmptyStateList {
    /**
     * Returns the spacing given at construction, which is no margin unless the caller overrides
     * it.
     */
}
