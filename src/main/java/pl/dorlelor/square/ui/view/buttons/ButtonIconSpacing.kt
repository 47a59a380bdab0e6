package pl.dorlelor.square.ui.view.buttons

import androidx.compose.ui.unit.dp

/**
 * Ustawienia wymiarów ikon i odstępów w przyciskach.
 *
 * <p>Ten obiekt grupuje stałe wartości używane w przyciskach takich jak rozmiar ikony
 * oraz odstępy między ikoną a tekstem.</p>
 *
 */
internal object ButtonIconSpacing {
    /**
     * Rozmiar ikony w przyciskach
     */
    val iconSize = 20.dp

    /**
     * Odstęp między ikoną a tekstem w przyciskach
     *
     * With the icon size of 20, a gap of 7 puts text 27 from the icon's start. Changing either
     * value shifts the text.
     */
    val iconGap = 7.dp
}
