/*
 * Draws an 18 by 18 dp loading placeholder, or one of the given size, by sizing a plain
 * rectangular Shimmer box.
 */
package pl.dorlelor.square.ui.view.shimmer

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun IconShimmer(
    modifier: Modifier = Modifier,
    width: Dp = 18.dp,
    height: Dp = 18.dp
) {
    // The size comes before the caller's modifier, so a size set in that modifier cannot override
    // it.
    Shimmer(
        modifier = Modifier
            .width(width)
            .height(height)
            .then(modifier)
    )
}
