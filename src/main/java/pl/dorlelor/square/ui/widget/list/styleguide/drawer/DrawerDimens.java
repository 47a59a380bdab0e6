/*
 * Holds a drawer height and corner radius in a singleton; the static block sets both once, from
 * h.n(45) and h.n(7), when the class loads.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.drawer;

import androidx.compose.ui.unit.h;

final class DrawerDimens {
    public static final DrawerDimens instance = new DrawerDimens();

    private static final float height;
    private static final float cornerRadius;

    private DrawerDimens() {
    }

    public final float getHeight() {
        return height;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    static {
        height = h.n(45);
        cornerRadius = h.n(7);
    }
}
