package pl.dorlelor.square.ui.view.circle;

import androidx.compose.ui.unit.h;

/**
 * Stałe wartości używane domyślnie dla komponentu koła.
 *
 * <p>Określa domyślny rozmiar oraz grubość linii wykorzystywaną przy malowaniu koła w UI.</p>
 *
 */
public final class CircleDefaults {
    public final static CircleDefaults INSTANCE = new CircleDefaults();

    /**
     * Domyślny wymiar koła (dp)
     */
    private static final float SIZE = h.n(300);

    /**
     * Domyślny rozmiar kreski w kole (dp)
     */
    private static final float STROKE_WIDTH = h.n(10);

    public float getSize() {
        return SIZE;
    }

    /**
     * The stroke of 10 is one thirtieth of the size of 300. Changing the size alone leaves the
     * stroke at 10.
     */
    public float getStrokeWidth() {
        return STROKE_WIDTH;
    }

    private CircleDefaults() {
    }
}
