package pl.dorlelor.square.ui.view.buttons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Domyślne wartości używane przy tworzeniu przycisków.
 *
 * <p>Ten obiekt grupuje stałe wartości używane przy projektowaniu przycisków takie jak kolor
 * obramowania, wysokość przycisku, grubość ramki obramowania oraz grubość linii obramowania.</p>
 */
object ButtonDefaults {
    /**
     * Kolor obramowania przycisków domyślny
     */
    val outlineColor = Color(4290625990L)

    /**
     * Wysokość przycisku domyślna
     *
     * Height 35, the same as the height in ButtonValues.iconLinkModifier. The two are separate
     * constants, so changing one leaves the other.
     */
    val height = 35.dp

    /**
     * Szerokość obramowania ramki domyślna
     */
    val borderWidth = 1.dp

    /**
     * Grubość linii obramowania przycisków domyślna
     */
    val strokeWidth = 2.dp
}
