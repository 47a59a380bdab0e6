/*
 * Singleton holding fixed layout measurements for the activation widgets, each built once by h.n
 * from a literal when the class loads and read back unchanged through its getter.
 */
package pl.dorlelor.square.ui.widget.activation;

import androidx.compose.ui.unit.h;

final class ActivationSizes {
    public static final ActivationSizes INSTANCE = new ActivationSizes();
    private static final float largeWidth = h.n(152);
    private static final float mediumWidth = h.n(118);
    private static final float smallHeight = h.n(54);
    private static final float iconSize = h.n(15);
    private static final float padding = h.n(25);

    public final float getIconSize() {
        return iconSize;
    }

    public final float getMediumWidth() {
        return mediumWidth;
    }

    public final float getSmallHeight() {
        return smallHeight;
    }

    public final float getLargeWidth() {
        return largeWidth;
    }

    public final float getPadding() {
        return padding;
    }

    /**
     * The private constructor leaves INSTANCE as the only object, and every getter reads a static
     * field, so all callers see the same values.
     */
    private ActivationSizes() {
    }
}
