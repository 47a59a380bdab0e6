/*
 * Maps a SelectionControl to a concrete control. A heart control becomes an IconButton, and a
 * radio control is drawn by Selectable. FavouriteCheckbox reports the inverse of its current
 * checked flag on click, so the listener receives the requested new state.
 */
package pl.dorlelor.square.ui.view.selectable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.selection.SelectionControl
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.IconButton

/**
 * Favourite Heart checkbox
 */
@Composable
fun FavouriteCheckbox(model: FavouriteCheckboxModel) = IconButton(
    modifier = model.modifier,
    appIcon = if (model.checked) model.iconChecked else model.iconDefault,
    selected = model.checked,
    enabled = model.enabled,
    testTag = Tag.of(model.testTag),
    onClickListener = { model.onCheckedChange(model.checked.not()) },
)

@Composable
fun ListSelectionButton(
    modifier: Modifier = Modifier,
    model: SelectionControl,
    onCheckListener: (Boolean) -> Unit
) {
    // The selected flow is read on each composition and drives the checked state of whichever
    // control is drawn.
    val isChecked = model.selected.collectAsState().value as Boolean

    // Any SelectionControl variant other than heart or radio renders nothing.
    when (model) {
        is SelectionControl.HeartButtonSelection -> {
            // The heart does not take the modifier argument; it uses FavouriteCheckboxModel's
            // default modifier.
            FavouriteCheckbox(
                FavouriteCheckboxModel(
                    checked = isChecked,
                    testTag = model.testTag.name,
                    onCheckedChange = onCheckListener,
                )
            )
        }
        is SelectionControl.RadioButtonSelection -> Selectable(
            modifier = modifier,
            checked = isChecked,
            enabled = true,
            tag = model.testTag,
            onCheckedChange = onCheckListener,
            role = SemanticsRole(Role.RadioButton)
        )
        else -> {}
    }
}
