package pl.dorlelor.square.ui.view.selectable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.ui.util.collectAsState

/**
 * Radio button bound to a [SelectionItem]; selecting an already checked item does nothing.
 */
@Composable
fun AppRadioButton(
    modifier: Modifier = Modifier,
    checkbox: SelectionItem
) {

    // Same label rule as AppCheckbox: subtitle when checked, title otherwise, so the tag changes
    // on toggle.
    val label = if (checkbox.isChecked.collectAsState().value as Boolean) {
        checkbox.checkedToggleDescriptor.label.name
    } else {
        checkbox.uncheckedToggleDescriptor.label.name
    }

    val role = SemanticsRole(Role.RadioButton)
    val error = checkbox.errorMessage.collectAsState().value != null
    val checked = checkbox.isChecked.collectAsState().value as Boolean
    val enabled = checkbox.isEnabled.collectAsState().value as Boolean
    val descriptor = checkbox.descriptor.label
    val tag = Tag.of(label)

    // The click reads isChecked().value at click time, not the composed snapshot. Clicking an
    // already checked item therefore never calls onClick and cannot uncheck it.
    Selectable(
        modifier = modifier,
        checked = checked,
        role = role,
        enabled = enabled,
        descriptor = descriptor,
        tag = tag,
        error = error,
        onCheckedChange = { if (checkbox.isChecked.current != true) checkbox.onClick() },
    )
}

/** [AppRadioButton] under the argument name the tall selection rows pass the item by. */
@Composable
fun AppRadioButton(item: SelectionItem, modifier: Modifier = Modifier) = AppRadioButton(modifier, checkbox = item)

/** [AppRadioButton] of a toggle item, under the name the radio groups call: the radio alone, its label and tooltip beside it. */
@Composable
fun SelectableRadioButton(modifier: Modifier = Modifier, item: SelectionItem) = AppRadioButton(modifier, checkbox = item)
