/*
 * Holds one large header height in a singleton; the static initializer sets it once, from
 * h.n(120), when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header;

import androidx.compose.ui.unit.h;

final class HeaderLargeDimens {
    public static final HeaderLargeDimens instance = new HeaderLargeDimens();

    private static final float height;

    private HeaderLargeDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(120);
    }
}
