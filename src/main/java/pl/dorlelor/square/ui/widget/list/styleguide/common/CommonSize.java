package pl.dorlelor.square.ui.widget.list.styleguide.common;

import androidx.compose.ui.unit.h;

/**
 * Order is starting from the left side (Start) to the right side (End)
 */
final class CommonSize {
    public static final CommonSize instance = new CommonSize();

    private static final float startSize;
    private static final float endSize;

    private CommonSize() {
    }

    public final float getEndSize() {
        return endSize;
    }

    public final float getStartSize() {
        return startSize;
    }

    static {
        // Start and end are both 40, so the two sides match. Change both together to keep them
        // equal.
        startSize = h.n(40);
        endSize = h.n(40);
    }
}
