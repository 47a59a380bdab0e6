/*
 * Holds one history row height in a singleton; the static initializer sets it once, from h.n(40),
 * when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.row.history;

import androidx.compose.ui.unit.h;

final class HistoryRowDimens {
    public static final HistoryRowDimens instance = new HistoryRowDimens();

    private static final float height;

    private HistoryRowDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(40);
    }
}
