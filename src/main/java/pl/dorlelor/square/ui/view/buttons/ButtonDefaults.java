package pl.dorlelor.square.ui.view.buttons;

import androidx.compose.ui.graphics.w1;
import androidx.compose.ui.unit.h;

/**
 * Domyślne wartości używane przy tworzeniu przycisków.
 *
 * <p>Ten obiekt grupuje stałe wartości używane przy projektowaniu przycisków takie jak kolor
 * obramowania, wysokość przycisku, grubość ramki obramowania oraz grubość linii obramowania.</p>
 */
public final class ButtonDefaults {
    /**
     * INSTANCE is created before the constants below are set, so a constructor that read them
     * would see 0. The empty constructor keeps this harmless.
     */
    public final static ButtonDefaults INSTANCE = new ButtonDefaults();
    /**
     * Kolor obramowania przycisków domyślny
     */
    private static final long OUTLINE_COLOR = w1.c(4290625990L);
    /**
     * Wysokość przycisku domyślna
     */
    private static final float HEIGHT = h.n(35);
    /**
     * Szerokość obramowania ramki domyślna
     */
    private static final float BORDER_WIDTH = h.n(1);
    /**
     * Grubość linii obramowania przycisków domyślna
     */
    private static final float STROKE_WIDTH = h.n(2);

    public long getOutlineColor() {
        return OUTLINE_COLOR;
    }

    public float getStrokeWidth() {
        return STROKE_WIDTH;
    }

    public float getBorderWidth() {
        return BORDER_WIDTH;
    }

    /**
     * Height 35, the same as the height in ButtonValues.iconLinkModifier. The two are separate
     * constants, so changing one leaves the other.
     */
    public float getHeight() {
        return HEIGHT;
    }

    private ButtonDefaults() {
    }
}
