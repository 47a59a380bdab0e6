package pl.dorlelor.square.ui.widget.list.styleguide.drawer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The height is 45 and the corner radius is 7. That radius stays well below half the height, which
 * is 22.5.
 */
internal object DrawerDimens {
    val height: Dp = 45.dp
    val cornerRadius: Dp = 7.dp
}
