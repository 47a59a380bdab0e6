package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.ui.unit.dp

/**
 * Fixed sizes for the shortcut widget. ShortcutOverlap scales ShortcutSize both for the reach
 * check and as the height in its overlap test.
 */
object ShortcutDimens {
    val borderWidth = 4.dp
    val padding = 16.dp
    val iconSize = 48.dp
    val expandedWidth = 122.dp
    val shortcutSize = 109.dp
    val spacing = 10.dp
}
