/*
 * Draws the single shimmer bar that fills the section card of the BLIK list skeleton, with an
 * inner gap above and below it.
 */
package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
internal fun ColumnScope.BlikSectionSkeletonLambda() {
    Spacer(Modifier.height(getPadding().spacing.innerGap))
    // fillMaxWidth comes before padding, so the bar spans the full width minus the horizontal
    // padding on each side, and its height is forced to barHeight.
    Shimmer(
        Modifier.fillMaxWidth()
            .padding(horizontal = getPadding().dimens.horizontalPadding)
            .requiredHeight(getPadding().spacing.barHeight)
    )
    Spacer(Modifier.height(getPadding().spacing.innerGap))
}
