/*
 * Holds one shared padding value of 20 dp, computed once when the class loads.
 */
package unnamed;

import androidx.compose.ui.unit.DpKt;

final class Dimens {

    public static final Dimens INSTANCE = new Dimens();

    private static final float padding = DpKt.getDp(20);

    private Dimens() {
    }

    public final float getPadding() {
        return padding;
    }
}
