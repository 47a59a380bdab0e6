package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.container.ComponentCard

// Number of shortcut tiles that share the screen width.
private const val TILE_COLUMNS = 3

/**
 * Width of one shortcut tile: the screen width less the side paddings and the gaps between the
 * tiles, shared by the columns.
 */
@Composable
fun getTileWidth(): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    return (screenWidth - ShortcutDimens.padding * 2 - ShortcutDimens.spacing * (TILE_COLUMNS - 1)) / TILE_COLUMNS
}

/**
 * A shortcut tile of the usual size with the two shimmer bars in place of its text.
 */
@Composable
fun ShortcutTileLoading() {
    ComponentCard(
        modifier = Modifier
            .requiredHeight(ShortcutDimens.shortcutSize)
            .requiredWidth(getTileWidth()),
    ) {
        ShortcutTileSingletons.shimmerPlaceholder()
    }
}
