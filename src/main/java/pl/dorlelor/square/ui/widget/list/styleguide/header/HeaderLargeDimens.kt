package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The large header height of 120 is a bit more than twice the regular header height of 58.
 */
internal object HeaderLargeDimens {
    val height: Dp = 120.dp
}
