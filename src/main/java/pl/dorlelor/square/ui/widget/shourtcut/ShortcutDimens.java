/*
 * Singleton that holds six fixed shortcut sizes, each computed once from h.n when the class loads
 * and read through plain getters. The private constructor leaves INSTANCE as the only object.
 * ShortcutOverlap reads getShortcutSize for both of its geometry checks.
 */
package pl.dorlelor.square.ui.widget.shourtcut;

import androidx.compose.ui.unit.h;

public final class ShortcutDimens {
    public static final ShortcutDimens INSTANCE = new ShortcutDimens();
    /**
     * ShortcutOverlap scales this value by its scale argument, halving it for the reach test and
     * using it as the box height in the overlap test.
     */
    private static final float ShortcutSize = h.n(109);
    private static final float Spacing = h.n(10);
    private static final float IconSize = h.n(48);
    private static final float BorderWidth = h.n(4);
    private static final float Padding = h.n(16);
    private static final float ExpandedWidth = h.n(122);

    public final float getBorderWidth() {
        return BorderWidth;
    }

    public final float getPadding() {
        return Padding;
    }

    public final float getIconSize() {
        return IconSize;
    }

    public final float getExpandedWidth() {
        return ExpandedWidth;
    }

    public final float getShortcutSize() {
        return ShortcutSize;
    }

    public final float getSpacing() {
        return Spacing;
    }

    private ShortcutDimens() {
    }
}
