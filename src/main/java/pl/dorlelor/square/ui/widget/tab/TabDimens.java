/*
 * Tab sizes, as a singleton. Four sizes are constants fixed at class load. The padding and top
 * padding are read from ThemeKt.getDimens on each call, passing on the l argument, so callers must
 * supply one.
 */
package pl.dorlelor.square.ui.widget.tab;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

import pl.dorlelor.square.ui.ThemeKt;

final class TabDimens {
    public static final TabDimens INSTANCE = new TabDimens();
    private static final float TabSpacing = h.n(36);
    private static final float TabHeight = h.n(28);
    private static final float IndicatorWidth = h.n(64);
    private static final float TabTopPadding = h.n(10);

    public final float getPadding(l $composer, int $changed) {
        $composer.e(148173161);
        // The n.D check gates the paired n.P and n.O calls. The e and O calls on the argument
        // bracket the theme read, so each pair must stay matched, with nothing returned between
        // them.
        if (n.D()) {
            n.P(148173161, $changed, -1, "pl.dorlelor.square.ui.widget.tab.Values.<get-PADDING> (tab.kt:55)");
        }

        // Taken from the theme's default padding rather than from a constant, so it changes with
        // whatever ThemeKt.getDimens supplies.
        float padding = ThemeKt.getDimens($composer, 0).getPadding().getDefault();
        if (n.D()) {
            n.O();
        }

        $composer.O();
        return padding;
    }

    public final float getTabSpacing() {
        return TabTopPadding;
    }

    public final float getTabHeight() {
        return TabSpacing;
    }

    public final float getIndicatorWidth() {
        return IndicatorWidth;
    }

    public final float getTabTopPadding(l $composer, int $changed) {
        $composer.e(-97294359);
        if (n.D()) {
            n.P(-97294359, $changed, -1, "pl.dorlelor.square.ui.widget.tab.Values.<get-TAB_TOP_PADDING> (tab.kt:58)");
        }

        // Taken from the theme's tab-top padding, so it is independent of the TabTopPadding
        // constant held above.
        float topPadding = ThemeKt.getDimens($composer, 0).getPadding().getTabTop();
        if (n.D()) {
            n.O();
        }

        $composer.O();
        return topPadding;
    }

    public final float getIndicatorHeight() {
        return TabHeight;
    }

    private TabDimens() {
    }
}
