package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. Its height of 25 is fixed once, when the class loads.
 */
internal object OptionDimens {
    val height: Dp = 25.dp
}
