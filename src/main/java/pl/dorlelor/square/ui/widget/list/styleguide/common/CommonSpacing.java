/*
 * Holds start spacing, end spacing and divider height in a singleton. The static block sets all
 * three once when the class loads: start and end both from h.n(24), so they match, and the divider
 * from h.n(2).
 */
package pl.dorlelor.square.ui.widget.list.styleguide.common;

import androidx.compose.ui.unit.h;

final class CommonSpacing {
    public static final CommonSpacing instance = new CommonSpacing();

    private static final float startSpacing;
    private static final float endSpacing;
    private static final float dividerHeight;

    private CommonSpacing() {
    }

    public final float getEndSpacing() {
        return endSpacing;
    }

    public final float getStartSpacing() {
        return startSpacing;
    }

    public final float getDividerHeight() {
        return dividerHeight;
    }

    static {
        startSpacing = h.n(24);
        endSpacing = h.n(24);
        dividerHeight = h.n(2);
    }
}
