/*
 * Draws the loading placeholder for a login shortcut card: a square shimmer block over a shimmer
 * bar of the same width, centred in a column with card padding. It is held as a composable lambda
 * value, not a function.
 */
package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object ShortcutLoginCardComposables {
    internal val cardContent: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = getPadding().horizontal.card,
                    vertical = getPadding().vertical.card,
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both sides use loginCardImageHeight, so this block is square.
            Shimmer(
                modifier = Modifier.size(ShortcutLoginCardSizes.loginCardImageHeight)
            )

            Spacer(
                modifier = Modifier
                    .height(getPadding().vertical.element)
            )
            // Giving this bar the image's width lines up both blocks in the centred column. Its 46
            // dp height is fixed.
            Shimmer(
                modifier = Modifier
                    .height(46.dp)
                    .width(ShortcutLoginCardSizes.loginCardImageHeight)
            )
        }
    }
}
