/*
 * Singleton exposing the carousel menu's fixed height, built once by h.n from 45 at class
 * initialization.
 */
package pl.dorlelor.square.ui.widget.carousel.menu;

import androidx.compose.ui.unit.h;

final class CarouselMenuSizes {
    public static final CarouselMenuSizes INSTANCE = new CarouselMenuSizes();

    private static final float menuHeight = h.n(45);

    public final float getMenuHeight() {
        return menuHeight;
    }

    private CarouselMenuSizes() {
    }
}
