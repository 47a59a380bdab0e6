/*
 * Holds one offer height in a public singleton; the static initializer sets it once, from
 * h.n(120), when the class loads.
 */
package pl.dorlelor.square.ui.widget.offer;

import androidx.compose.ui.unit.h;

public final class OfferDimens {
    public static final OfferDimens instance = new OfferDimens();

    private static final float height;

    private OfferDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(120);
    }
}
