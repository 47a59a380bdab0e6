/*
 * Singleton exposing one fixed tab bar height, computed by h.n from 50 at class initialization.
 */
package pl.dorlelor.square.ui.widget.bar.tab;

import androidx.compose.ui.unit.h;

final class TabBarSizes {
    public static final TabBarSizes INSTANCE = new TabBarSizes();

    private static final float tabBarHeight = h.n(50);

    public final float getTabBarHeight() {
        return tabBarHeight;
    }

    private TabBarSizes() {
    }
}
