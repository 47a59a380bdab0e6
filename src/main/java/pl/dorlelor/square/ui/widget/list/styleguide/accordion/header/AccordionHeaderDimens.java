/*
 * Holds one accordion header height in a singleton; the static initializer sets it once, from
 * h.n(100), when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header;

import androidx.compose.ui.unit.h;

final class AccordionHeaderDimens {
    public static final AccordionHeaderDimens instance = new AccordionHeaderDimens();

    private static final float height;

    private AccordionHeaderDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(100);
    }
}
