/*
 * Holds one 6 dp corner radius for the drawer container, exposed through a single shared INSTANCE.
 * It matches the value in DrawerDimens.
 */
package pl.dorlelor.square.ui.view.drawer;

import androidx.compose.ui.unit.DpKt;

/**
 * Kształt containera drawera
 */
final class DrawerShape {

    public final static DrawerShape INSTANCE = new DrawerShape();

    /**
     * Promień zaokrąglenia rogów
     */
    private final static float CORNER_RADIUS = DpKt.getDp(6);

    public float getCornerRadius() {
        return CORNER_RADIUS;
    }

    private DrawerShape() {
    }
}
