package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The icon height of 25 is well under the header height of 100 and is fixed once, when the class
 * loads.
 */
internal object AccordionHeaderIconDimens {
    val height: Dp = 25.dp
}
