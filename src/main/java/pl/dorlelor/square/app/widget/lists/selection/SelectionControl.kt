/*
 * Defines two selection controls, each pairing a selected-state holder with a test tag made by
 * adding a suffix to the given tag. For example, "row" becomes "row.heart_button" or
 * "row.radio_button".
 */
package pl.dorlelor.square.app.widget.lists.selection

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag

sealed class SelectionControl(val selected: StateHolder<*>, val testTag: Tag) {

    class HeartButtonSelection(isSelected: StateHolder<*>, testTag: String) :
        SelectionControl(
            isSelected,
            Tag.of("$testTag.heart_button"),
        )

    class RadioButtonSelection(isSelected: StateHolder<*>, testTag: String) :
        SelectionControl(
            isSelected,
            Tag.of("$testTag.radio_button"),
        )
}
