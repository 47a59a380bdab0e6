package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Holds the checkbox as a field without delegating its state. The description is fixed text rather
 * than a holder.
 */
class DescribedCheckboxItem(
    val checkbox: ToggleSwitchItem,
    val description: RichText,
    override val spacing: ListItemSpacing = ListItemSpacing.presetDividedSmall(),
) : StateProvider {
    companion object {
        /** The item under the argument names the finance phantom section passes: the toggle, its label and spacing. */
        operator fun invoke(item: ToggleSwitchItem, text: RichText, spacing: ListItemSpacing) =
            DescribedCheckboxItem(checkbox = item, description = text, spacing = spacing)
    }
}
