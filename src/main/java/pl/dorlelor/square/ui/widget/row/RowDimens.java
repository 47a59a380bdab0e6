/*
 * Singleton that holds one fixed row height, built once from h.n(40) when the class loads.
 */
package pl.dorlelor.square.ui.widget.row;

import androidx.compose.ui.unit.h;

final class RowDimens {
    public static final RowDimens INSTANCE = new RowDimens();
    private static final float RowHeight = h.n(40);

    public final float getRowHeight() {
        return RowHeight;
    }

    private RowDimens() {
    }
}
