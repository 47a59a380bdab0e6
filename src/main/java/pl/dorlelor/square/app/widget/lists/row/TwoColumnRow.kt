/*
 * Holds two RichText values for side-by-side columns, with fixed ContentStateList spacing and no
 * other state.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Two texts displayed in two columns.
 */
class TwoColumnRow(
    val column1: RichText,
    val column2: RichText,
) : ContentStateList {
    override val spacing: ListItemSpacing
        get() = super.spacing
}
