package pl.dorlelor.square.app.common.navigation.service

import pl.dorlelor.square.app.common.navigation.handler.NavigationHandler
import kotlinx.coroutines.CoroutineScope

/** Navigation requests in the form the dashboard passes them to the navigation service. */
object NavigationRequest {
    /** Runs [action] when the navigation service can take it (a handler is registered). */
    fun Custom(action: () -> Unit): NavigationTask = NavigationTask.ExecuteOnlyTask { _, _ -> action() }
}

fun PendingNavigationImpl.hasPendingNavigation() = hasPendingTask()

fun PendingNavigation.executePendingNavigation() = executePending()

/** Registers [handler] for the life of [scope]. */
fun PendingNavigationImpl.register(handler: NavigationHandler, scope: CoroutineScope) = addScopedHandler(handler, scope)
