package pl.dorlelor.square.ui.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/**
 * Tooltip anchoring of a form's field (the activation login and password steps): the field's content
 * is laid out in one box, so a tooltip opened from it (TooltipIcon, through LocalTooltip of the
 * surrounding TooltipScrollableColumn) is placed against that content.
 */
object tooltips {
    @Composable
    fun Anchor(anchor: Any?, content: @Composable () -> Unit) {
        Box { content() }
    }
}
