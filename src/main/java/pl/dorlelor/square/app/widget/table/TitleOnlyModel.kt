/*
 * Table row model holding only a title text.
 */
package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.EmptyStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * A table row showing only a title.
 */
class TitleOnlyModel(
    val title: RichText
) : EmptyStateList {
    /**
     * Getter, so each read calls the preset factory again.
     */
    override val spacing get() = ListItemSpacing.presetMarginNone()
}
