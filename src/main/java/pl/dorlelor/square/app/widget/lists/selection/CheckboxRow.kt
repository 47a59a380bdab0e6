package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * This class represents a list item with a checkbox.
 * It extends [ListEntry.ValueEntry] by a checkbox.
 *
 * @param checkbox a checkbox to be shown as a key
 * @param labels a text label
 * @param spacing layout spacing properties of the row
 */
class CheckboxRow(
	checkbox: ToggleSwitchItem,
	labels: MultiTextItem,
	override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
) : ListEntry.ValueEntry(checkbox, labels) {

    /**
     * Returns the row's layout spacing rather than any text. It defaults to no margin when the
     * caller passes none.
     */
}
