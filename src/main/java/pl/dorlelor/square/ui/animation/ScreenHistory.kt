/*
 * Keeps an observable list of screens, each with its own visibility transition. addOrActivate
 * shows the current screen and may hide others. Hidden items stay listed while they animate out,
 * and a later prune call removes them once they are idle.
 */
package pl.dorlelor.square.ui.animation

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateListOf
import pl.dorlelor.square.ui.nav.NavDestination

class ScreenHistory(private val logTag: String) {
    private fun log(lazyMessage: () -> String) {
        logTrace(logTag, lazyMessage)
    }

    /**
     * Incremented only for newly added items, so the first item gets 1 and the next gets 2.
     */
    private var counter = 0

    val items: MutableList<Item> = mutableStateListOf()

    fun prune(targetItems: List<AnimationHost>) {
        // An item survives if its hide animation is still running, if it is visible, or if it is
        // still in targetItems.
        val screensToDelete =
            items.filter { !targetItems.contains(it.data) && it.visible.isIdle && !it.visible.currentState }
        log { "pruning: $screensToDelete" }
        items.removeAll(screensToDelete)
    }

    fun markInvisible(item: Item) {
        item.visible.targetState = false
    }

    fun addOrActivate(
        currentScreen: AnimationHost
    ): Boolean {
        var animate = false
        val findItem = items.find { it.data == currentScreen }
        if (findItem == null) {
            animate = true
            val visible = MutableTransitionState(false)
            visible.targetState = true
            items.add(Item(visible, ++counter, currentScreen))
        } else {
            findItem.visible.targetState = true
        }
        // Items is never empty here, since the current screen was just found or added. Other
        // screens are hidden when shouldPrune holds, or when they are the oldest entry.
        items.filter {
            it.data != currentScreen && (shouldPrune(currentScreen) || isFirstItem(
                it,
                this
            ))
        }.forEach {
            log { "marking invisible: $it, reason: not longer on list" }
            markInvisible(it)
        }
        return animate
    }

    private fun isFirstItem(item: Item, screenHistory: ScreenHistory) =
        item == screenHistory.items.first()

    private fun shouldPrune(currentScreen: AnimationHost) =
        !currentScreen.isEnabled() && currentScreen.getNavDestination() != NavDestination.DestinationE

}
