package pl.dorlelor.square.ui.widget.carousel.shortcut.login

import androidx.compose.ui.unit.dp

/**
 * The image height of 100 leaves 47 of the 147 card height for other content. The 206 width
 * matches ShortcutLoginItemSizes.
 */
internal object ShortcutLoginCardSizes {
    val loginCardWidth = 206.dp
    val loginCardHeight = 147.dp
    val loginCardImageHeight = 100.dp
}
