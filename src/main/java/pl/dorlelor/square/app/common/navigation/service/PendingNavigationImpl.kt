/*
 * Holds at most one pending navigation task and a list of handlers. executePending looks for the
 * first handler whose handles accepts the task. If one is found, the task is dropped; otherwise it
 * stays for a later call. Newer handlers are checked first, and scoped handlers are removed when
 * their scope closes.
 */
package pl.dorlelor.square.app.common.navigation.service

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.navigation.handler.NavigationHandler
import pl.dorlelor.square.app.common.util.invokeOnClose

class PendingNavigationImpl : PendingNavigation {
    private var pendingTask: NavigationTask? = null
    private val handlers: MutableList<NavigationHandler> = mutableListOf()

    private fun removeHandler(handler: NavigationHandler) {
        handlers.remove(handler)
    }

    fun addHandler(handler: NavigationHandler) {
        // Inserting at index 0 lets the most recently added handler take precedence in
        // executePending.
        handlers.add(0, handler)
    }

    fun addScopedHandler(handler: NavigationHandler, scope: CoroutineScope) {
        addHandler(handler)
        invokeOnClose(scope) {
            removeHandler(handler)
        }
    }

    override fun executePending() {
        val task = pendingTask ?: return
        val handler = handlers.firstOrNull { it.handles(task) }
        if (handler != null) {
            pendingTask = null
        }
    }

    override fun setPendingTask(task: NavigationTask) {
        if (pendingTask != null) {
            SquareLogger.info("Overriding previous navigation task")
        }
        // A new task always replaces the previous one; the earlier task is only logged, never run.
        pendingTask = task
    }

    override fun clear() {
        pendingTask = null
    }

    fun hasPendingTask() = pendingTask != null
}
