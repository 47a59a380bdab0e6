/*
 * Public singleton exposing one fixed float size, built once from 38 through h.n during class
 * initialisation.
 */
package pl.dorlelor.square.ui.screen.activation;

import androidx.compose.ui.unit.h;

public final class ActivationTitleSize {
    public static final ActivationTitleSize instance = new ActivationTitleSize();
    private static final float size = h.n(38);

    private ActivationTitleSize() {
    }

    public final float getSize() {
        return size;
    }
}
