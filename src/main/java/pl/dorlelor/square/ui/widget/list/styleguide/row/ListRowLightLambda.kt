/*
 * Draws the light row loading placeholder as a single 100 dp wide shimmer bar. Its height is
 * forced by requiredHeight to ShimmerHeights.light, regardless of parent constraints.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.ShimmerHeights
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal val ListRowLightLambda: @Composable () -> Unit = {
    Shimmer(
      modifier = Modifier.width(100.dp).requiredHeight(ShimmerHeights.light),
    )
}
