package pl.dorlelor.square.ui.widget.phantom

import androidx.compose.ui.unit.dp

/**
 * The border width of 1 is the same value InputDimens uses for its border.
 */
internal object PhantomDimens {
    val borderWidth = 1.dp
}
