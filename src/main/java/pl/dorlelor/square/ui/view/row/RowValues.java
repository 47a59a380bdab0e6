package pl.dorlelor.square.ui.view.row;

import androidx.compose.ui.unit.DpKt;

/**
 * Holds the fixed row height, DpKt.getDp(40). It is built once when the class loads.
 */
final class RowValues {

    private static final float height = DpKt.getDp(40);
    public static final RowValues INSTANCE = new RowValues();

    private RowValues() {
    }

    public final float getHeight() {
        return height;
    }
}
