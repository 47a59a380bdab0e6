/*
 * Renders a checkbox from a SelectionItem's observed state: the checked, enabled and error flags
 * come from its flows, and every toggle goes to the item's onClick, which ignores the requested
 * value.
 */
package pl.dorlelor.square.ui.view.selectable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * Checkbox bound to a [SelectionItem].
 */
@Composable
fun AppCheckbox(
    modifier: Modifier = Modifier,
    model: SelectionItem,
) {

    // The tag follows the state. A checked item uses the checked toggle descriptor's name;
    // otherwise it uses the unchecked one's.
    val label = if (model.isChecked.collectAsState().value as Boolean) {
        model.checkedToggleDescriptor.label.name
    } else {
        model.uncheckedToggleDescriptor.label.name
    }

    val tag = model.descriptor.label
    val testTag = model.descriptor.label.name
    // The semantics tag is applied first, and the caller's modifier is chained after it.
    val customModifier = Modifier.withSemanticsTag(testTag).then(modifier)
    val role = SemanticsRole(Role.Checkbox)
    val checked = model.isChecked.collectAsState().value as Boolean
    val enabled = model.isEnabled.collectAsState().value as Boolean
    val error = model.errorMessage.collectAsState().value != null

    Selectable(
        modifier = customModifier,
        checked = checked,
        error = error,
        onCheckedChange = { model.onClick() },
        role = role,
        enabled = enabled,
        descriptor = tag,
        tag = Tag.of(label)
    )
}
