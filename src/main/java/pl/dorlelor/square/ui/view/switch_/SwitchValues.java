/*
 * Holds the fixed switch size, h.n(45), set once when the class loads and read through the single
 * INSTANCE.
 */
package pl.dorlelor.square.ui.view.switch_;

import androidx.compose.ui.unit.h;

final class SwitchValues {

    private static final float size = h.n(45);
    public static final SwitchValues INSTANCE = new SwitchValues();

    private SwitchValues() {
    }

    public final float getSize() {
        return size;
    }
}
