/*
 * Base for rows that pair a ToggleSwitchItem with a content item and a value of any type. It keeps
 * the id private and builds a new small divided spacing preset on every read.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

abstract class ItemWrapper(
    val checkbox: ToggleSwitchItem,
    id: IdentifiablePlaceholder,
    val item: StateProvider,
    val value: Any?,
) : StateProvider {

    private val id = id

    override val spacing: ListItemSpacing
        get() {
            return ListItemSpacing.presetDividedSmall()
        }
}
