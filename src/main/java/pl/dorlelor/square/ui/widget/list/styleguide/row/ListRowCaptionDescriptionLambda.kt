/*
 * Draws the caption-description loading placeholder as a single 160 dp wide shimmer bar. Its
 * height is pinned by requiredHeight to ShimmerHeights.captionDescription, regardless of the
 * parent's height constraints.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.ShimmerHeights
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal val ListRowCaptionDescriptionLambda: @Composable () -> Unit = {
    Shimmer(
      modifier = Modifier.width(160.dp).requiredHeight(ShimmerHeights.captionDescription),
    )
}
