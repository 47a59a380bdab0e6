/*
 * Singleton exposing one fixed float size, built from 58 through h.n at class load, equal to
 * ActivationIconSize.
 */
package pl.dorlelor.square.ui.screen.activation;

import androidx.compose.ui.unit.h;

final class ActivationLogoSize {
    public static final ActivationLogoSize instance = new ActivationLogoSize();
    private static final float size = h.n(58);

    private ActivationLogoSize() {
    }

    public final float getSize() {
        return size;
    }
}
