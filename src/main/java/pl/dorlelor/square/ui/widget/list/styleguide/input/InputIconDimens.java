/*
 * Holds one input icon size in a singleton; the static initializer sets it once, from h.n(36),
 * when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input;

import androidx.compose.ui.unit.h;

final class InputIconDimens {
    public static final InputIconDimens instance = new InputIconDimens();

    private static final float size;

    private InputIconDimens() {
    }

    public final float getSize() {
        return size;
    }

    static {
        size = h.n(36);
    }
}
