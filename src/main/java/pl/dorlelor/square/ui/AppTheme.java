/*
 * Singleton that gives composable code the app's colors and typography, each read from a ThemeKt
 * local through $composer.C and cast to the return type.
 */
package pl.dorlelor.square.ui;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;

public final class AppTheme {
    public static final int stableVersion = 0;
    public static final AppTheme instance = new AppTheme();

    public final AppColors getColors(l $composer, int $changed) {
        if (n.D()) {
            // Each getter calls n.P with its own integer key and label before the read and n.O
            // after it, both only when n.D() is true.
            n.P(-1353986833, $changed, -1, "pl.dorlelor.square.ui.AppTheme.<get-colors> (theme.kt:23)");
        }

        AppColors colors = (AppColors)$composer.C(ThemeKt.getLocalAppColorsWrapper());
        if (n.D()) {
            n.O();
        }

        return colors;
    }

    public final AppTypography getTypography(l $composer, int $changed) {
        if (n.D()) {
            n.P(517602672, $changed, -1, "pl.dorlelor.square.ui.AppTheme.<get-typography> (theme.kt:28)");
        }

        AppTypography typography = (AppTypography)$composer.C(ThemeKt.getLocalAppColorState());
        if (n.D()) {
            n.O();
        }

        return typography;
    }

    private AppTheme() {
    }
}
