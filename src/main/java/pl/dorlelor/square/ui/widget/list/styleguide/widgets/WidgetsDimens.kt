package pl.dorlelor.square.ui.widget.list.styleguide.widgets

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. The height of 30 is fixed once, when the class loads.
 */
internal object WidgetsDimens {
    val height: Dp = 30.dp
}
