/*
 * Holds one widgets height in a singleton; the static initializer sets it once, from h.n(30), when
 * the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.widgets;

import androidx.compose.ui.unit.h;

final class WidgetsDimens {
    public static final WidgetsDimens instance = new WidgetsDimens();

    private static final float height;

    private WidgetsDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(30);
    }
}
