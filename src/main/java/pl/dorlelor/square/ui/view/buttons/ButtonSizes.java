package pl.dorlelor.square.ui.view.buttons;

import androidx.compose.ui.unit.h;

/**
 * Zakres rozmiarów używanych przez przyciski.
 *
 * <p>Ten obiekt grupuje predefiniowane rozmiary przycisków takie jak rozmiar duży i kompaktowy.</p>
 *
 */
final class ButtonSizes {
    public final static ButtonSizes INSTANCE = new ButtonSizes();

    private ButtonSizes() {
    }

    /**
     * Wysokość dużych przycisków
     */
    private final static float LARGE_HEIGHT = h.n(45);
    /**
     * Szerokość kompaktowych przycisków
     */
    private final static float COMPACT_WIDTH = h.n(40);

    /**
     * Wysokość kompaktowych przycisków
     */
    private final static float COMPACT_HEIGHT = h.n(40);

    /**
     * Equal to getCompactWidth(), so compact buttons are a 40 by 40 square. They are 5 shorter
     * than the large height of 45.
     */
    public float getCompactHeight() {
        return COMPACT_HEIGHT;
    }

    public float getLargeHeight() {
        return LARGE_HEIGHT;
    }

    public float getCompactWidth() {
        return COMPACT_WIDTH;
    }
}
