package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * The spacing parameter is shadowed by the private property of the same name, so null is resolved
 * once at construction.
 */
class BorderedTextItem(
    val borderedText: IconStyle,
    val textButton: TextAction? = null,
    spacing: ListItemSpacing? = null,
) : ContentStateList {

    // Without an explicit spacing, the interface's default spacing is used.
    override val spacing: ListItemSpacing = spacing ?: ContentStateList.ContentStateListDefaults.getState(this)
}
