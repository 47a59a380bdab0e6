/*
 * Exposes a host's render stacks and which one is on top. A single-stack host always tops its one
 * stack; an indexed host tops the list entry at the index held in a MutableStateFlow. selectStack
 * writes that index and does nothing on single-stack hosts.
 */
package pl.dorlelor.square.ui.nav

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.SquareLogger

interface NavStackHost {
    val renderState: Renderer

    val stacks: List<RenderStack>

    val topStack: RenderStack?

    fun selectStack(renderStack: RenderStack) {
        // Only hosts that keep a selected index can switch stacks
        if (this is IndexedNavStackHost) {
            val index = stacks.indexOf(renderStack)
            // indexOf returns -1 for a stack not in the list, so the current index stays
            // unchanged.
            if (index < 0) {
                SquareLogger.debug("stack not found")
                return
            }
            indexFlow.value = index
        }
    }

    interface IndexedNavStackHost : NavStackHost {
        val indexFlow: MutableStateFlow<Int>
        val stackEntries: List<RenderStack>

        /**
         * getOrNull yields null for an out-of-range index, e.g. index 3 with three stacks.
         */
        override val topStack: RenderStack?
            get() = stackEntries.getOrNull(indexFlow.value)

        override val stacks: List<RenderStack>
            get() = stackEntries
    }

    interface SingleNavStackHost : NavStackHost {
        val singleStack: RenderStack

        override val topStack: RenderStack
            get() = singleStack

        override val stacks: List<RenderStack>
            get() = listOf(singleStack)
    }
}

typealias SingleNavStackHost = NavStackHost.SingleNavStackHost
