package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The header height is 58, the same value the accordion uses.
 */
internal object HeaderDimens {
    val height: Dp = 58.dp
}
