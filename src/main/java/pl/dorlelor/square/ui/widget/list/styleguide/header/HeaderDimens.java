/*
 * Holds one header height in a singleton; the static initializer sets it once, from h.n(58), when
 * the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header;

import androidx.compose.ui.unit.h;

final class HeaderDimens {
    public static final HeaderDimens instance = new HeaderDimens();

    private static final float height;

    private HeaderDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(58);
    }
}
