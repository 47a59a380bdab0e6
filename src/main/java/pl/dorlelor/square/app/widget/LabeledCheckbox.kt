package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem

/**
 * A checkbox row with its label, in the form the highways activation form builds its boxes: the starting state, the
 * click (handed to the bridge, which flips the state) and the label.
 */
fun LabeledCheckbox(defaultState: Boolean, onClick: () -> Unit, description: RichText): InteractiveCheckboxItem =
    InteractiveCheckboxItem(text = description, isChecked = createReadOnlyValue(defaultState), toggle = onClick)
