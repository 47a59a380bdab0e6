/*
 * Supplies theme-dependent picker values from a singleton. Each getter takes an l and an int,
 * reads its value through ThemeKt, and runs n.P before the read and n.O after it only when n.D()
 * is true.
 */
package pl.dorlelor.square.ui.widget.list.selection;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

import pl.dorlelor.square.ui.ThemeKt;

final class SelectionValues {
    public static final SelectionValues instance = new SelectionValues();

    private static final float height;

    private SelectionValues() {
    }

    public final float getPickerItemElevation(l lVar, int i10) {
        if (n.D()) {
            n.P(573827817, i10, -1, "pl.dorlelor.square.ui.widget.list.selection.Values.<get-pickerItemElevation> (segmented_horizontal_picker.kt:44)");
        }
        // The flag comes from lVar.C on ThemeKt's local dark theme and must be a Boolean, or the
        // cast throws; true picks h.n(0) and false picks h.n(5).
        float n10 = ((Boolean) lVar.C(ThemeKt.getLocalDarkTheme())).booleanValue() ? h.n(0) : h.n(5);
        if (n.D()) {
            n.O();
        }
        return n10;
    }

    public final float getFadeEdgeLength(l lVar, int i10) {
        if (n.D()) {
            n.P(-1624304883, i10, -1, "pl.dorlelor.square.ui.widget.list.selection.Values.<get-fadeEdgeLength> (segmented_horizontal_picker.kt:53)");
        }
        // The fade length follows the theme's large screen padding, so changing that padding also
        // changes this value.
        float e10 = ThemeKt.getPadding(lVar, 0).getScreen().getLarge();
        if (n.D()) {
            n.O();
        }
        return e10;
    }

    static {
        height = h.n(40);
    }
}
