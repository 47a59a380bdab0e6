/*
 * Holds the data for a checkbox row with a title and optional subtitle, storing the
 * ToggleSwitchItem as given and defaulting to small divided spacing.
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class TitledCheckboxItem(
    val checkbox: ToggleSwitchItem,
    val title: RichText,
    val subtitle: RichText? = null,
    override val spacing: ListItemSpacing = ListItemSpacing.presetDividedSmall(),
) : StateProvider {
}
