package pl.dorlelor.square.ui.view.buttons

import androidx.compose.ui.unit.dp

/**
 * Zakres rozmiarów używanych przez przyciski.
 *
 * Ten obiekt grupuje predefiniowane rozmiary przycisków takie jak rozmiar duży i kompaktowy.
 */
internal object ButtonSizes {
    /**
     * Wysokość dużych przycisków
     */
    val largeHeight = 45.dp

    /**
     * Szerokość kompaktowych przycisków
     */
    val compactWidth = 40.dp

    /**
     * Wysokość kompaktowych przycisków. Equal to compactWidth, so compact buttons are a 40 by 40
     * square. They are 5 shorter than the large height of 45.
     */
    val compactHeight = 40.dp
}
