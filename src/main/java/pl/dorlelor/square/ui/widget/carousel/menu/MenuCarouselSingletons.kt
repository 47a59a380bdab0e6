/*
 * Holds a shared loading placeholder for the menu carousel row.
 */
package pl.dorlelor.square.ui.widget.carousel.menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object MenuCarouselSingletons {
    /** Loading placeholder of the menu carousel row: four shimmering items. */
    val menuRowSkeleton: @Composable RowScope.() -> Unit = {
        repeat(4) {
            // Each spacer comes before its shimmer block, so there is a gap before every block,
            // including the first, and none after the last; the required sizes ignore the row's
            // incoming constraints.
            Spacer(Modifier.requiredWidth(getPadding().horizontal.itemSpacing))
            Shimmer(
                Modifier
                    .requiredHeight(PaddingTokens.skeletonHeight)
                    .requiredWidth(100.dp),
            )
        }
    }
}
