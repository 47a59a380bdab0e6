/*
 * Holds one option height in a singleton; the static initializer sets it once, from h.n(25), when
 * the class loads.
 */
package pl.dorlelor.square.ui.widget.list.option;

import androidx.compose.ui.unit.h;

final class OptionDimens {
    public static final OptionDimens instance = new OptionDimens();

    private static final float height;

    private OptionDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(25);
    }
}
