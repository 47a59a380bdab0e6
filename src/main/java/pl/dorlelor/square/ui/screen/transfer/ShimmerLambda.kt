package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Draws a single shimmer block. Its height is Dimens.paddingXLarge, while the loading columns use
 * Dimens.shimmerLineSize, so changing one leaves the other as it is.
 */
@Composable
internal fun BoxScope.ShimmerLambda() {
    Shimmer(Modifier.requiredHeight(Dimens.paddingXLarge).fillMaxWidth())
}
