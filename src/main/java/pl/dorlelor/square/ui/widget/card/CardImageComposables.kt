/*
 * Supplies composable lambdas for card image placeholders: two preview slots that each call
 * CardImageShimmer, and box content drawing a Shimmer.
 */
package pl.dorlelor.square.ui.widget.card

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object CardImageComposables {
    val CardImagePreviewOne: @Composable () -> Unit = {
        CardImageShimmer()
    }

    val CardImagePreviewTwo: @Composable () -> Unit = {
        CardImageShimmer()
    }

    /**
     * Height also uses maxWidth, so a 200dp wide box gets a 200dp by 200dp square shimmer.
     */
    val CardImageShimmerContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        Shimmer(Modifier.height(maxWidth).width(maxWidth))
    }
}
