/*
 * Singleton holding fixed width and spacing floats, built through h.n from 300 and 10 during class
 * initialisation and read only through getters; the private constructor leaves instance as the
 * sole object.
 */
package pl.dorlelor.square.ui.screen.blik.dashboard;

import androidx.compose.ui.unit.h;

final class BlikDashboardDimens {
    public static final BlikDashboardDimens instance = new BlikDashboardDimens();
    private static final float width = h.n(300);
    private static final float spacing = h.n(10);

    private BlikDashboardDimens() {
    }

    public final float getWidth() {
        return width;
    }

    public final float getSpacing() {
        return spacing;
    }
}
