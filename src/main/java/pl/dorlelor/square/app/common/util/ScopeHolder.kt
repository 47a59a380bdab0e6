/*
 * Keeps one coroutine scope that exists only while active and hands it to listeners. Activating
 * creates it and notifies every listener, deactivating cancels and drops it, and a late listener
 * receives the current scope at once.
 */
package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import pl.dorlelor.square.app.AppCoroutines

class ScopeHolder(
    private val defaultScope: CoroutineScope? = null,
) : ChangeNotifier {

    private var scope: CoroutineScope? = null

    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()

    /**
     * The scope's Job is a child of defaultScope's Job, so cancelling it leaves the parent
     * running.
     */
    private fun resolveScope(): CoroutineScope = defaultScope
        ?.let { CoroutineScope(it.coroutineContext + Job(it.coroutineContext[Job])) }
        ?: CoroutineScope(AppCoroutines.context())

    override fun addOnChangeListener(listener: (CoroutineScope) -> Unit) {
        listeners.add(listener)
        scope?.let(listener::invoke)
    }

    fun setActive(active: Boolean) {
        if (active) {
            if (scope == null) {
                resolveScope().let { newScope ->
                    this.scope = newScope
                    // Iterates over a copy so that listeners may register during the callback.
                    listeners.toList().forEach { it.invoke(newScope) }
                }
            }
        } else {
            scope?.cancel("Scope closed")
            scope = null
        }
    }
}
