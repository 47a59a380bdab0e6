/*
 * Holds composable lambdas used as fixed parts of the keep-client offer card. They are declared as
 * vals in an object, so each lambda is created only once. loading draws a skeleton of the card: a
 * flat bar with rounded top corners, a title shimmer, a divider, then two and three shorter text
 * shimmers. Medium padding separates each part. emptyBarContent serves as the bar's content and
 * draws nothing.
 */
package pl.dorlelor.square.ui.view.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ShimmerSizes
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Suppress("ComplexMethod")
internal object KeepClientOfferCardSingletons {
    /**
     * This is passed as the Surface's content, so the bar below shows only its shape and colour.
     */
    val emptyBarContent: @Composable () -> Unit = {}

    // Shimmer placeholder shown in place of the offer card
    val loading: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Only the top corners are rounded, by mediumSpacing, and the bottom corners stay
            // square. An elevation of 0 keeps the bar flat.
            Surface(
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(
                    topStart = Spacing.mediumSpacing,
                    topEnd = Spacing.mediumSpacing
                ),
                color = AppTheme.colors.surface,
                elevation = 0.dp,
                content = emptyBarContent
            )
            Spacer(Modifier.height(getPadding().content.medium))
            Shimmer(
                modifier = Modifier.width(100.dp).height(ShimmerSizes.titleHeight)
            )
            Spacer(Modifier.height(getPadding().content.medium))
            Dividers.Horizontal()
            Spacer(Modifier.height(getPadding().content.medium))
            // 0..1 is inclusive, so this draws two 90 dp shimmer lines.
            for (line in 0..1) {
                Shimmer(
                    modifier = Modifier.width(90.dp).height(ShimmerSizes.textHeight)
                )
                Spacer(modifier = Modifier.size(getPadding().content.medium))
            }
            // 0..2 draws three 70 dp lines. Each is followed by a square medium-size spacer, which
            // also leaves medium space below the last line.
            for (line in 0..2) {
                Shimmer(
                    modifier = Modifier.width(70.dp).height(ShimmerSizes.textHeight)
                )
                Spacer(modifier = Modifier.size(getPadding().content.medium))
            }
        }
    }
}
