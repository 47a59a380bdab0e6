/*
 * Singleton holding two spacing values, computed once at class initialization from h.n(8) and
 * h.n(4); the small input is half the medium one.
 */
package pl.dorlelor.square.ui;

import androidx.compose.ui.unit.h;

public final class Spacing {
    public static final Spacing instance;
    private static final float mediumSpacing;
    private static final float smallSpacing;
    public final float getMediumSpacing() {
        return mediumSpacing;
    }
    public final float getSmallSpacing() {
        return smallSpacing;
    }
    static {
        Spacing spacing = new Spacing();
        instance = spacing;

        mediumSpacing = h.n(8);

        smallSpacing = h.n(4);
    }
    private Spacing() {
    }
}
