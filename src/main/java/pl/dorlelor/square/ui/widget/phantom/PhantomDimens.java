/*
 * Holds one border width in a singleton; the static initializer sets it once, from h.n(1), when
 * the class loads.
 */
package pl.dorlelor.square.ui.widget.phantom;

import androidx.compose.ui.unit.h;

final class PhantomDimens {
    public static final PhantomDimens instance = new PhantomDimens();

    private static final float borderWidth;

    private PhantomDimens() {
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    static {
        borderWidth = h.n(1);
    }
}
