/*
 * Holds one color and four spacing values in a singleton. The static initializer sets all five
 * once when the class loads: the color is a long from w1.c, and the spacings are floats from h.n.
 */
package pl.dorlelor.square.ui.widget.moneybox;

import androidx.compose.ui.graphics.w1;
import androidx.compose.ui.unit.h;

final class MoneyboxValues {
    public static final MoneyboxValues instance = new MoneyboxValues();

    private static final long color;
    private static final float smallSpacing;
    private static final float mediumSpacing;
    private static final float largeSpacing;
    private static final float tinySpacing;

    private MoneyboxValues() {
    }

    public final long getColor() {
        return color;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    public final float getMediumSpacing() {
        return mediumSpacing;
    }

    public final float getLargeSpacing() {
        return largeSpacing;
    }

    public final float getTinySpacing() {
        return tinySpacing;
    }

    static {
        // The long passed to w1.c is used as given, and callers get the resulting long through
        // getColor.
        color = w1.c(4294243572L);
        smallSpacing = h.n(13);
        // The spacing arguments are 13 for small, 3 for medium, 20 for large and 6 for tiny.
        mediumSpacing = h.n(3);
        largeSpacing = h.n(20);
        tinySpacing = h.n(6);
    }
}
