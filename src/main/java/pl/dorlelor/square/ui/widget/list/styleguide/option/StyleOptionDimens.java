/*
 * Holds a regular height, a large height and a border width for style options in a singleton. The
 * static block sets them once, from h.n(40), h.n(80) and h.n(2), when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option;

import androidx.compose.ui.unit.h;

final class StyleOptionDimens {
    public static final StyleOptionDimens instance = new StyleOptionDimens();

    private static final float largeHeight;
    private static final float height;
    private static final float borderWidth;

    private StyleOptionDimens() {
    }

    public final float getHeight() {
        return height;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getLargeHeight() {
        return largeHeight;
    }

    static {
        largeHeight = h.n(80);
        height = h.n(40);
        borderWidth = h.n(2);
    }
}
