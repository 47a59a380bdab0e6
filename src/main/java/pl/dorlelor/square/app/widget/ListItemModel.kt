/*
 * Groups a list item's button header, description row and button with a flag for whether the item
 * is visible.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class ListItemModel(
    private val id: WidgetId = WidgetId.default(),
    val header: ButtonHeader,
    val description: AbstractTextRow,
    val button: Button,
    val visible: Boolean,
)
