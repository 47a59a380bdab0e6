package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.ui.unit.dp

/**
 * The item width of 206 equals loginCardWidth, so change both together to keep them equal.
 */
internal object ShortcutLoginItemSizes {
    val loginItemWidth = 206.dp
}
