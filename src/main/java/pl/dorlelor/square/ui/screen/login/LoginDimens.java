/*
 * Singleton exposing one fixed logo size float, built from 40 through h.n at class load.
 */
package pl.dorlelor.square.ui.screen.login;

import androidx.compose.ui.unit.h;

final class LoginDimens {
    public static final LoginDimens instance = new LoginDimens();
    private static final float logoSize = h.n(40);

    private LoginDimens() {
    }

    public final float getLogoSize() {
        return logoSize;
    }
}
