/*
 * Holds two column texts with a third RichText as a sub row beneath them.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Two columns with an additional sub [RichText].
 */
class TwoColumnSubRow(
    val column1: RichText,
    val column2: RichText,
    val subRow: RichText,
    spacing: ListItemSpacing?,
) : ContentStateList {
    /**
     * Spacing has no default, so callers must pass it, but passing null falls back to the
     * ContentStateList default.
     */
    override val spacing: ListItemSpacing = spacing ?: super.spacing
}
