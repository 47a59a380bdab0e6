/*
 * Holds shared composable lambdas for shortcut tiles that are still loading. One is a two-bar
 * shimmer for the text area, and the other wraps ShortcutTileLoading. Because they are object
 * vals, each lambda is created once and reused everywhere.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object ShortcutTileSingletons {
    // Two shimmer bars shown in place of the tile text while it loads
    val shimmerPlaceholder: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(getPadding().spacing.content)
        ) {
            // A short 32 dp bar comes first, then a 124 dp bar, and both are paddingLarge high.
            Shimmer(
                Modifier
                    .width(32.dp)
                    .height(PaddingTokens.paddingLarge)
            )
            Spacer(Modifier.height(getPadding().spacing.item))
            Shimmer(
                Modifier
                    .width(124.dp)
                    .height(PaddingTokens.paddingLarge)
            )
        }
    }

    /**
     * Exposes ShortcutTileLoading as a value, so it can be passed wherever a composable slot is
     * expected.
     */
    val loadingTile: @Composable () -> Unit = {
        ShortcutTileLoading()
    }
}
