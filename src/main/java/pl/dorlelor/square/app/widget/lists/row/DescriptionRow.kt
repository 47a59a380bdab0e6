/*
 * Wraps one RichText description as a list row whose spacing is always the ContentStateList
 * default and cannot be set.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Simple description item for lists.
 */
class DescriptionRow(val description: RichText) : ContentStateList {

    override val spacing: ListItemSpacing
        get() = super.spacing
}
