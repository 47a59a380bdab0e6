package pl.dorlelor.square.ui.view.selectable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme2

/* compiled from: selectable.kt */
internal object SelectableValues {

    /**
     * size and spacing are fixed and shared by every caller.
     */
    val size = 45.dp

    val spacing = 20.dp

    /**
     * Each gradient builds its brush from a two-entry list that repeats one theme color: the
     * disabled grey here, then the error background and the inactive grey below.
     */
    // The 0f arguments differ from the slider brush, which passes Float.POSITIVE_INFINITY in the
    // same position.
    val gradientDisabled: Brush
        @Composable get() = AppTheme2.colors.ui.ui300.let { Brush.horizontalGradient(listOf(it, it), 0f, 0f) }

    /**
     * Same shape as gradientDisabled, but reads the error palette, so it follows the theme's
     * error background.
     */
    val gradientError: Brush
        @Composable get() = AppTheme2.colors.error.ui100.let { Brush.horizontalGradient(listOf(it, it), 0f, 0f) }

    /**
     * Same shape again, reading the inactive grey.
     */
    val gradientUnchecked: Brush
        @Composable get() = AppTheme2.colors.ui.ui400.let { Brush.horizontalGradient(listOf(it, it), 0f, 0f) }
}
