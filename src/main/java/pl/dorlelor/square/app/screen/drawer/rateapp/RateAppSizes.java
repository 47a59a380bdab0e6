/*
 * Holds one fixed icon size, 45 passed through Dp.n, shared through a single instance.
 */
package pl.dorlelor.square.app.screen.drawer.rateapp;

import androidx.compose.ui.unit.Dp;

final class RateAppSizes {

    public static final RateAppSizes INSTANCE = new RateAppSizes();

    private static final float iconSize = Dp.n(45);

    private RateAppSizes() {
    }

    public float getIconSize() {
        return iconSize;
    }
}
