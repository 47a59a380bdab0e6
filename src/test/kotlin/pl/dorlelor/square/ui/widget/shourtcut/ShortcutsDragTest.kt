/*
 * Runs the board's drag end to end on a fake frame clock. PlaceholderScrollAnimation moves the
 * lifted tile by a step, ActivePlaceholderSearch picks the slot under it and colours its
 * placeholder, and ShortcutItemsAnimation applies the drop, reporting moves to a callback and
 * reordering the tiles list. All stages share the ShortcutsDragState object, which each test fills
 * by lifting a tile and the teardown clears.
 */
package pl.dorlelor.square.ui.widget.shourtcut

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The board's drag at density 1 with 10 px gaps: two 109 px tiles a row, so slot 2 starts at (0, 119). The first active
 * tile is lifted as a long press lifts it (its drop slot on its own place), then dragged onto slot 2 and dropped.
 */
class ShortcutsDragTest {

    /**
     * Each frame request moves a fake clock on by 16 ms, so animations finish without real
     * waiting; the time is never reset between tests.
     */
    private object Frames : MonotonicFrameClock {
        private var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(++time * 16_000_000L)
    }

    private val density = Density(1f)

    /**
     * A tile with no model: the type is stored as the enum's name, and the offset as an Animatable
     * that starts at (x, y).
     */
    private fun tile(type: ShortcutState, x: Float, y: Float, position: Int) = ShortcutModelWrapper(
        model = null,
        type = mutableStateOf(type.name),
        offset = mutableStateOf(Animatable(Offset(x, y), Offset.VectorConverter)),
        position = mutableStateOf(position),
    )

    private val first = tile(ShortcutState.Active, 0f, 0f, 0)
    private val second = tile(ShortcutState.Active, 119f, 0f, 1)
    private val third = tile(ShortcutState.Active, 0f, 119f, 2)
    private val activeSlot = tile(ShortcutState.Placeholder, 0f, 0f, 0)
    private val available = tile(ShortcutState.Available, 0f, 286f, 0)
    private val availableSlot = tile(ShortcutState.Placeholder, 119f, 286f, 1)
    private val tilesState = mutableStateOf(listOf(first, second, third, activeSlot))
    private val offsetsState = mutableStateOf(listOf(available, availableSlot))

    /**
     * coroutineScope returns only after every coroutine launched into the scope passed to the
     * animation has ended, so a step is complete when drag returns.
     */
    private suspend fun drag(step: Offset) = coroutineScope {
        PlaceholderScrollAnimation(first, step, ScrollState(0), 2, 10, 10f, density, offsetsState, tilesState, this)
            .invoke(this)
    }

    private fun lift() {
        ShortcutsDragState.items = listOf(first, second, third, available)
        ShortcutsDragState.fromIndex = 0
        ShortcutsDragState.toIndex = 0
        ShortcutsDragState.draggedItem = first
        second.setPosition(1)
        third.setPosition(2)
    }

    /**
     * offsetX carries both coordinates; half a pixel of tolerance absorbs float rounding in the
     * animated values.
     */
    private fun assertAt(x: Float, y: Float, tile: ShortcutModelWrapper) {
        assertEquals(x, tile.offsetX.x, 0.5f)
        assertEquals(y, tile.offsetX.y, 0.5f)
    }

    /**
     * ShortcutsDragState is shared by every test, so resetting it keeps one drag from leaking into
     * the next.
     */
    @After
    fun tearDown() = ShortcutsDragState.reset()

    @Test
    fun `the slot under the dragged tile takes the drop and the drop reorders the active shortcuts`() = runBlocking(Frames) {
        val moves = mutableListOf<Pair<Int, Int>>()
        lift()

        drag(Offset(0f, 119f))
        drag(Offset.Zero)
        ActivePlaceholderSearch(density, tilesState, 10f).invoke(this)

        assertEquals(2, ShortcutsDragState.toIndex)
        assertAt(0f, 119f, activeSlot)
        assertTrue(activeSlot.isPlaceholderColored.value)
        assertFalse(availableSlot.isPlaceholderColored.value)

        ShortcutItemsAnimation(tilesState, 2, density, 10f, offsetsState) { from, to -> moves += from to to }.invoke(this)

        // Taking first from index 0 of first, second, third and inserting it at 2 gives second,
        // third, first, with the placeholder kept last.
        assertEquals(listOf(0 to 2), moves)
        assertEquals(listOf(second, third, first, activeSlot), tilesState.value)
        assertEquals(listOf(available, availableSlot), offsetsState.value)
        assertAt(0f, 119f, first)
        assertAt(0f, 0f, second)
        assertFalse(activeSlot.isPlaceholderColored.value)
        assertSame(null, ShortcutsDragState.draggedItem)
    }

    @Test
    fun `a tile dropped over no slot goes back and nothing moves`() = runBlocking(Frames) {
        val moves = mutableListOf<Pair<Int, Int>>()
        lift()

        // This step puts the 109 px tile partly over slots 0, 1 and 2, yet the test expects none
        // of them to take the drop.
        drag(Offset(60f, 60f))
        drag(Offset.Zero)
        ActivePlaceholderSearch(density, tilesState, 10f).invoke(this)
        assertFalse(activeSlot.isPlaceholderColored.value)

        ShortcutItemsAnimation(tilesState, 2, density, 10f, offsetsState) { from, to -> moves += from to to }.invoke(this)

        assertEquals(emptyList<Pair<Int, Int>>(), moves)
        assertEquals(listOf(first, second, third, activeSlot), tilesState.value)
        assertAt(0f, 0f, first)
    }
}
