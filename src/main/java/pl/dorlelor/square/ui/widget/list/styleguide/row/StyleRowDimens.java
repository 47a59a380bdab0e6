/*
 * Holds start and end sizes for style rows in a singleton. The static block sets both from
 * h.n(40), so they are equal unless one argument is changed.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row;

import androidx.compose.ui.unit.h;

final class StyleRowDimens {
    public static final StyleRowDimens instance = new StyleRowDimens();

    private static final float startSize;
    private static final float endSize;

    private StyleRowDimens() {
    }


    public final float getEndSize() {
        return endSize;
    }

    public final float getStartSize() {
        return startSize;
    }

    static {
        startSize = h.n(40);
        endSize = h.n(40);
    }
}
