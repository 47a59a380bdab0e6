/*
 * Holds one accordion height in a singleton; the static initializer sets it once, from h.n(58),
 * when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.accordion;

import androidx.compose.ui.unit.h;

final class AccordionDimens {
    public static final AccordionDimens instance = new AccordionDimens();

    private static final float height;

    private AccordionDimens() {
    }

    public final float getHeight() {
        return height;
    }

    static {
        height = h.n(58);
    }
}
