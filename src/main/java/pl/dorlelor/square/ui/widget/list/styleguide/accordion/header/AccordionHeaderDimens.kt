package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The header height of 100 is kept apart from the accordion height of 58 and is fixed at class
 * load.
 */
internal object AccordionHeaderDimens {
    val height: Dp = 100.dp
}
