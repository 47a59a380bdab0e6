/*
 * Keeps one optional callback per registered presentation, which runs and is removed on
 * unregister. A deferred callback fills every entry that lacks one, or waits for the next register
 * when nothing is registered.
 */
package pl.dorlelor.square.app.common.presentation

object PresentationHandlers {
    private var pendingHandler: (() -> Unit)? = null
    private val handlers = HashMap<Any, (() -> Unit)?>()

    private fun assignPending(handler: () -> Unit) {
        for ((key, value) in handlers.entries) {
            if (value == null) {
                handlers[key] = handler
            }
        }
    }

    fun register(presentation: Any, handler: (() -> Unit)?) {
        handlers[presentation] = handler
        pendingHandler?.let {
            assignPending(it)
            pendingHandler = null
        }
    }

    /**
     * Kept as pending only when the map is empty; if every registered entry already has a handler,
     * this one is dropped.
     */
    fun deferHandler(handler: () -> Unit) {
        assignPending(handler)
        if (handlers.isEmpty())
            pendingHandler = handler
    }

    fun unregister(basePresentation: BasePresentation) {
        handlers[basePresentation]?.invoke()
        handlers.remove(basePresentation)
     }
}
