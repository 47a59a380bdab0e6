package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.ShimmerHeights
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/*
 * The pieces of the billings host skeleton: the title line, one placeholder per tab, and a block of
 * the caller's size, each inside the screen padding.
 */

@Composable
internal fun ScreenSkeletonTopBar() = ScreenComponent {
    Shimmer(Modifier.fillMaxWidth(0.5f).height(ShimmerHeights.titleHeight))
}

@Composable
internal fun ScreenSkeletonTabs(count: Int) = ScreenComponent {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(ShimmerHeights.thin)) {
        repeat(count) {
            Shimmer(Modifier.weight(1f).height(ShimmerHeights.card))
        }
    }
}

@Composable
internal fun SkeletonItem(modifier: Modifier = Modifier) = ScreenComponent {
    Shimmer(modifier)
}
