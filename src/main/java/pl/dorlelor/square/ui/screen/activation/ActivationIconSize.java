/*
 * Singleton exposing one fixed float size, built once from 58 through h.n during class
 * initialisation.
 */
package pl.dorlelor.square.ui.screen.activation;

import androidx.compose.ui.unit.h;

final class ActivationIconSize {

    public static final ActivationIconSize instance = new ActivationIconSize();
    private static final float size = h.n(58);

    private ActivationIconSize() {
    }

    public final float getSize() {
        return size;
    }
}
