/*
 * Pairs a toggle switch with the multi-title row it belongs to.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class CheckboxRow(
    val checkbox: ToggleSwitchItem,
    val item: MultiTitleRow
)
