/*
 * Stateless geometry checks on shortcut positions. Both checks scale
 * ShortcutDimens.getShortcutSize by the caller's scale factor, so the same positions can pass at
 * one scale and fail at another.
 */
package pl.dorlelor.square.ui.widget.shourtcut;

public final class ShortcutOverlap {
    public static final ShortcutOverlap INSTANCE = new ShortcutOverlap();

    /**
     * Only the signed difference y - x is compared, so any y below x passes. For example, if the
     * scaled size is 100, the check passes while y - x is under 50.
     */
    public final boolean isWithinReach(float x, float y, float scale) {
        return y - x < ((ShortcutDimens.INSTANCE.getShortcutSize() * scale) / 2);
    }

    // Overlapping when the intersection covers at least half of the scaled shortcut area.
    public final boolean isOverlapping(float x1, float y1, float x2, float y2, float scale, float width) {
        // Example: width 100, scaled height 100, scale 1, x gap 20, y gap 30 gives 80 by 70, a
        // ratio of 0.56, which counts as overlapping.
        float scaledWidth = width * scale;
        float overlapWidth = scaledWidth - Math.abs(x1 - x2);
        float scaledHeight = ShortcutDimens.INSTANCE.getShortcutSize() * scale;
        float overlapHeight = scaledHeight - Math.abs(y1 - y2);
        // The two sign checks are needed because two negative overlaps would multiply to a
        // positive area. A zero width or scale makes the ratio NaN, so the result is false.
        return !(overlapWidth < 0.0F) && !(overlapHeight < 0.0F)
                && overlapWidth * overlapHeight / (scaledWidth * scaledHeight) >= 0.5F;
    }

    private ShortcutOverlap() {
    }
}
