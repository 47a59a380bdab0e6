package pl.dorlelor.square.ui.view.switch_

import androidx.compose.ui.unit.dp

/**
 * Holds the fixed switch size, 45.
 */
internal object SwitchValues {
    val size = 45.dp
}
