package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * A table block with a title and a list of info rows.
 */
class TableInfoModel(
    val title: RichText,
    val info: List<RichText>
) : EmptyStateList {
    /**
     * Spacing is fixed to no margin; this block offers no way to change it.
     */
    override val spacing get() = ListItemSpacing.presetMarginNone()
}
