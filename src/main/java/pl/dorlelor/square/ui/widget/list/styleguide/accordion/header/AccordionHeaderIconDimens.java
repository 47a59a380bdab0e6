/*
 * Holds one accordion header icon height in a singleton; the static initializer sets it once, from
 * h.n(25), when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion.header;

import androidx.compose.ui.unit.h;

final class AccordionHeaderIconDimens {
    public static final AccordionHeaderIconDimens instance = new AccordionHeaderIconDimens();

    private static final float height;

    private AccordionHeaderIconDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(25);
    }
}
