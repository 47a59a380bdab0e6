package pl.dorlelor.square.ui.widget.shourtcut

import kotlin.math.abs

object ShortcutOverlap {
    /**
     * The difference is signed, so whenever half the scaled shortcut size is positive, any y not
     * greater than x counts as within reach.
     */
    fun isWithinReach(x: Float, y: Float, scale: Float): Boolean =
        y - x < (ShortcutDimens.shortcutSize.value * scale) / 2

    // Overlapping when the intersection covers at least half of the scaled shortcut area.
    fun isOverlapping(x1: Float, y1: Float, x2: Float, y2: Float, scale: Float, width: Float): Boolean {
        val scaledWidth = width * scale
        val overlapWidth = scaledWidth - abs(x1 - x2)
        val scaledHeight = ShortcutDimens.shortcutSize.value * scale
        val overlapHeight = scaledHeight - abs(y1 - y2)
        // Negative overlaps are rejected first because two negatives would multiply to a positive
        // ratio. A zero width or scale yields false. Example: an x offset of a quarter width
        // leaves 0.75 overlap, so the height overlap must reach two thirds.
        return !(overlapWidth < 0f) && !(overlapHeight < 0f) &&
            overlapWidth * overlapHeight / (scaledWidth * scaledHeight) >= 0.5f
    }
}
