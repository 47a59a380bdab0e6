package pl.dorlelor.square.ui.view.switch_

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.ui.util.observeAsState

/**
 * The list rows' switch: follows the item's checked and enabled cells and runs its toggle on a
 * change, in the [SwitchDefaults] colors.
 */
@Composable
fun Switch(modifier: Modifier = Modifier, checkbox: ToggleSwitchItem) {
    val checked by checkbox.isChecked.observeAsState()
    val enabled by checkbox.isEnabled.observeAsState()
    switchControl(checked = checked, onCheckedChange = { checkbox.toggle() }, modifier = modifier, enabled = enabled)
}

/** [Switch] under the names the big selection row and the styleguide row call. */
@Composable
fun AppSwitch(modifier: Modifier = Modifier, checkbox: ToggleSwitchItem) = Switch(modifier, checkbox)

@Composable
fun appSwitch(modifier: Modifier = Modifier, checkbox: ToggleSwitchItem) = Switch(modifier, checkbox)

/**
 * The switch control itself, for rows that hold the checked value and the change callback
 * themselves.
 */
@Composable
fun switchControl(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
) {
    androidx.compose.material.Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = androidx.compose.material.SwitchDefaults.colors(
            checkedThumbColor = colors.thumbColor(enabled = true, checked = true).value,
            checkedTrackColor = colors.trackColor(enabled = true, checked = true).value,
            uncheckedThumbColor = colors.thumbColor(enabled = true, checked = false).value,
            uncheckedTrackColor = colors.trackColor(enabled = true, checked = false).value,
            disabledCheckedThumbColor = colors.thumbColor(enabled = false, checked = true).value,
            disabledCheckedTrackColor = colors.trackColor(enabled = false, checked = true).value,
            disabledUncheckedThumbColor = colors.thumbColor(enabled = false, checked = false).value,
            disabledUncheckedTrackColor = colors.trackColor(enabled = false, checked = false).value,
        ),
    )
}
