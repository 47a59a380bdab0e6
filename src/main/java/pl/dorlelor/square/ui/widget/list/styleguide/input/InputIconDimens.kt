package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. The icon size of 36 is fixed once, when the class loads.
 */
internal object InputIconDimens {
    val size: Dp = 36.dp
}
