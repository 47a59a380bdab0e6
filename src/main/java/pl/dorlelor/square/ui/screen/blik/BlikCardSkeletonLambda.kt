/*
 * Draws one BLIK item placeholder as five shimmer lines of fixed, shrinking widths; the 160 and
 * 150 lines sit with no gap between them, and a group gap splits the top three lines from the two
 * 100 lines.
 */
package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
private fun SkeletonLine(width: Dp) {
    // The width is required, so a parent narrower than the given width does not shrink the line,
    // and the horizontal padding sits inside that width; with a 16.dp padding the 200.dp line
    // keeps 168.dp between its insets.
    Shimmer(
        Modifier.requiredWidth(width)
            .padding(horizontal = getPadding().dimens.horizontalPadding)
            .requiredHeight(getPadding().dimens.lineHeight)
    )
}

@Composable
internal fun ColumnScope.BlikCardSkeletonLambda() {
    Column {
        Spacer(Modifier.height(getPadding().spacing.innerGap))
        SkeletonLine(200.dp)
        Spacer(Modifier.height(getPadding().spacing.outerGap))
        SkeletonLine(160.dp)
        SkeletonLine(150.dp)
        Spacer(Modifier.height(getPadding().spacing.groupGap))
        SkeletonLine(100.dp)
        Spacer(Modifier.height(getPadding().spacing.outerGap))
        SkeletonLine(100.dp)
        Spacer(Modifier.height(getPadding().spacing.innerGap))
    }
}
