/*
 * Singleton with three fixed top bar measurements built by h.n at class load. Height and padding
 * share the input 50 but are separate fields, so changing one leaves the other as is.
 */
package pl.dorlelor.square.ui.widget.bar.top;

import androidx.compose.ui.unit.h;

final class TopBarSizes {
    public static final TopBarSizes INSTANCE = new TopBarSizes();
    private static final float topBarHeight = h.n(50);
    private static final float topBarPadding = h.n(50);
    private static final float topBarIconSize = h.n(45);

    public final float getTopBarPadding() {
        return topBarPadding;
    }

    public final float getTopBarHeight() {
        return topBarHeight;
    }

    public final float getTopBarIconSize() {
        return topBarIconSize;
    }

    private TopBarSizes() {
    }
}
