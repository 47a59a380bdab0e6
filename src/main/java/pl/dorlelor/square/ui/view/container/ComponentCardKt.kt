/*
 * Draws a Material Card whose background and elevation default to the app theme's card tokens and
 * whose shape defaults to MaterialTheme's medium shape.
 */
package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ElevationTokens

/**
 * The border defaults to null, so no outline is drawn unless a BorderStroke is passed.
 */
@Composable
fun ComponentCard(
    modifier: Modifier = Modifier,
    border: BorderStroke? = null,
    backgroundColor: Color = AppTheme.colors.card.background,
    elevation: Dp = ElevationTokens.cardElevation,
    shape: Shape = MaterialTheme.shapes.medium,
    content: @Composable () -> Unit
) {
    // Each argument goes to Card as given.
    Card(
        modifier = modifier,
        border = border,
        backgroundColor = backgroundColor,
        elevation = elevation,
        shape = shape,
    ) {
        content()
    }
}
