package pl.dorlelor.square.ui.widget.list.styleguide.accordion

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. The accordion height of 58 is fixed once, when the class loads.
 */
internal object AccordionDimens {
    val height: Dp = 58.dp
}
