package pl.dorlelor.square.ui.widget.carousel.menu

import androidx.compose.ui.unit.dp

/**
 * The carousel menu height of 45 matches the calendar cell and nav button sizes.
 */
internal object CarouselMenuSizes {
    val menuHeight = 45.dp
}
