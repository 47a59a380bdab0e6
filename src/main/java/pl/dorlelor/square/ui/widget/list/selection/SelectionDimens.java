/*
 * Holds one selection height in a singleton; the static initializer sets it once, from h.n(13),
 * when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.selection;

import androidx.compose.ui.unit.h;

final class SelectionDimens {
    public static final SelectionDimens instance = new SelectionDimens();

    private static final float height;

    private SelectionDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(13);
    }
}
