/*
 * Supplies the drawer width, height, half height and top bar height through one shared instance,
 * each passed through Dp.n once at class load.
 */
package pl.dorlelor.square.app.screen.drawer;

import androidx.compose.ui.unit.Dp;

final class DrawerSizes {

    public static final DrawerSizes INSTANCE = new DrawerSizes();

    private static final float width = Dp.n(335);

    private static final float height = Dp.n(283);

    /**
     * Reads height, so it must stay declared after height. Static fields initialize in textual
     * order, and above height it would read 0.
     */
    private static final float halfHeight = Dp.n(height / 2f);

    private static final float topBarHeight = Dp.n(50);

    private static final float dividerHeight = Dp.n(6);

    private DrawerSizes() {
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getTopBarHeight() {
        return topBarHeight;
    }

    public float getHalfHeight() {
        return halfHeight;
    }
}
