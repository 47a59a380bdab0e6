/*
 * Singleton that gives the card elevation for the current theme from inside a composable call.
 */
package pl.dorlelor.square.ui;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

public final class ElevationTokens {
    public static final int stableVersion = 0;
    public static final ElevationTokens instance = new ElevationTokens();

    public final float getCardElevation(l $composer, int $changed) {
        if (n.D()) {
            n.P(345231266, $changed, -1, "pl.dorlelor.square.ui.Dimen.Elevation.<get-card> (Dimen.kt:17)");
        }

        // Reads ThemeKt.getLocalDarkTheme() through $composer.C and unboxes it: true gives h.n(0)
        // and false gives h.n(16). A null value would throw NullPointerException on unboxing.
        float elevation = ((Boolean)$composer.C(ThemeKt.getLocalDarkTheme())).booleanValue() ? h.n(0) : h.n(16);
        if (n.D()) {
            n.O();
        }

        return elevation;
    }

    private ElevationTokens() {
    }
}
