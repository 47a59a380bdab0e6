package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

object ShortcutOffsetCalculator {

    // Offsets are computed once per slot and reused afterwards
    private val offsetCache = HashMap<String, Offset>()

    /**
     * Rows needed for value items at two per row: 5 gives 3, 4 gives 2, 0 gives 0.
     */
    private fun ceilHalf(value: Int) =
        if (value % 2 == 0) value / 2 else (value / 2) + 1

    /**
     * Icon plus the active rows and the available rows, each with one spacing more than its row
     * count. For example, index 3 and count 2 give 2 and 1 rows.
     */
    fun totalPadding(index: Int, count: Int, density: Density): Int {
        val available = with(density) {
            ShortcutDimens.iconSize.toPx() +
                ceilHalf(index) * ShortcutDimens.shortcutSize.toPx() +
                (ceilHalf(index) + 1) * ShortcutDimens.spacing.toPx() +
                ceilHalf(count) * ShortcutDimens.shortcutSize.toPx() +
                (ceilHalf(count) + 1) * ShortcutDimens.spacing.toPx()
        }
        return available.toInt()
    }

    // Even positions go to the left column, odd ones to the right column
    fun getActiveOffset(index: Int, containerSize: Int, density: Float, gap: Dp): Offset {
        // The key holds the index, container size, density and gap, so each layout gets its own
        // stored value.
        val cachedKey = "$index _active_ $containerSize _ $density _ $gap"
        val d = Density(density)

        if (cachedKey !in offsetCache) {
            with(d) {
                // Two columns are centred in the container. At density 1 with container 400, gap
                // 8dp and spacing 16px: offset 368, firstSpot 184, secondSpot 208.
                val offset = containerSize - gap.toPx() * 2 - ShortcutDimens.spacing.toPx()
                val firstSpot = offset / 2
                val secondSpot = firstSpot + ShortcutDimens.spacing.toPx() + gap.toPx()

                // Indexes 0 and 1 share row 0, indexes 2 and 3 share row 1, and so on.
                offsetCache[cachedKey] = Offset(
                    if (index % 2 != 0) secondSpot else firstSpot,
                    index / 2 * (ShortcutDimens.shortcutSize.toPx() + ShortcutDimens.spacing.toPx()),
                )
            }
        }
        return offsetCache[cachedKey] ?: error("Offset not available for position $index")
    }

    fun getNextOffset(index: Int, density: Float, containerSize: Int, gap: Dp): Int {
        // Bottom edge in px of the slot before index. shortcutSize.value * density matches toPx().
        // This also fills the cache for index - 1.
        return (
            getActiveOffset(index - 1, containerSize, density, gap).y +
                ShortcutDimens.shortcutSize.value * density
            ).toInt()
    }

    // Available slots are laid out below the last active one
    fun getAvailableOffset(
        index: Int,
        containerSize: Int,
        totalSize: Int,
        density: Float,
        gap: Dp,
    ): Offset {
        // The key holds every input, so each layout gets its own stored value.
        val cachedKey = "$index _available_ $containerSize _ $totalSize _ $density _ $gap"
        val d = Density(density)

        if (cachedKey !in offsetCache) {
            with(d) {
                val offset = totalSize - gap.toPx() * 2 - ShortcutDimens.spacing.toPx()
                val firstSpot = offset / 2
                val secondSpot = firstSpot + ShortcutDimens.spacing.toPx() + gap.toPx()

                offsetCache[cachedKey] = Offset(
                    if (index % 2 != 0) secondSpot else firstSpot,
                    getActiveOffset(containerSize - 1, totalSize, density, gap).y +
                        ShortcutDimens.shortcutSize.toPx() +
                        ShortcutDimens.iconSize.toPx() +
                        index / 2 * (ShortcutDimens.shortcutSize.toPx() + ShortcutDimens.spacing.toPx()),
                )
            }
        }
        return offsetCache[cachedKey] ?: error("Offset not available for position $index")
    }

}
