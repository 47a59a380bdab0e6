package pl.dorlelor.square.ui.view.buttons;

import androidx.compose.ui.unit.h;

/**
 * Ustawienia wymiarów ikon i odstępów w przyciskach.
 *
 * <p>Ten obiekt grupuje stałe wartości używane w przyciskach takich jak rozmiar ikony
 * oraz odstępy między ikoną a tekstem.</p>
 *
 */
final class ButtonIconSpacing {
    public final static ButtonIconSpacing INSTANCE = new ButtonIconSpacing();

    /**
     * Rozmiar ikony w przyciskach
     */
    private final static float ICON_SIZE = h.n(20);

    /**
     * Odstęp między ikoną a tekstem w przyciskach
     */
    private final static float ICON_GAP = h.n(7);

    /**
     * With the icon size of 20, a gap of 7 puts text 27 from the icon's start. Changing either
     * value shifts the text.
     */
    public float getIconGap() {
        return ICON_GAP;
    }

    public float getIconSize() {
        return ICON_SIZE;
    }

    private ButtonIconSpacing() {
    }
}
