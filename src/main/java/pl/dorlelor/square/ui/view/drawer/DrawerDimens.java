package pl.dorlelor.square.ui.view.drawer;

import androidx.compose.ui.unit.DpKt;

/**
 * Tokeny wymiarów wykorzystywane przez drawer.
 *
 * <p>Ten obiekt przechowuje liczby (wartości float) opisujące wysokości
 * i promień zaokrągleń stosowane w drawerze (expanded/collapsed).</p>
 *
 */
final class DrawerDimens {
    public final static DrawerDimens INSTANCE = new DrawerDimens();

    private DrawerDimens() {
    }

    /**
     * Maksymalna wysokość
     */
    private final static float EXPANDED_HEIGHT = DpKt.getDp(397);
    /**
     * Minimalna wysokość
     */
    private final static float COLLAPSED_HEIGHT = DpKt.getDp(335);
    /**
     * Promień zaokrąglenie rogów
     */
    private final static float CORNER_RADIUS = DpKt.getDp(6);

    /**
     * The maximum of 397 is 62 above the minimum of 335 from getCollapsedHeight(). Keep it the
     * larger of the two.
     */
    public float getExpandedHeight() {
        return EXPANDED_HEIGHT;
    }

    public float getCollapsedHeight() {
        return COLLAPSED_HEIGHT;
    }

    /**
     * Radius 6, duplicated in DrawerShape. Editing one does not change the other.
     */
    public float getCornerRadius() {
        return CORNER_RADIUS;
    }
}
