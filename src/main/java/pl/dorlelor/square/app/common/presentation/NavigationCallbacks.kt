package pl.dorlelor.square.app.common.presentation

/**
 * Callbacks run when the user next returns from a navigation (the dashboard attaches again): the
 * dashboard's pending-navigation queue item completes through it.
 */
object NavigationCallbacks {
    private val pending = mutableListOf<() -> Unit>()

    fun onNextReturn(callback: () -> Unit) {
        synchronized(pending) { pending += callback }
    }

    /** Runs, once, the callbacks registered since the last return. */
    fun onReturn() {
        val callbacks = synchronized(pending) { pending.toList().also { pending.clear() } }
        callbacks.forEach { it() }
    }
}
