/*
 * Base for presentations whose lifecycle, on its first touch, registers onVisible and onStack as
 * listeners; the default onStack collects a channel and unregisters this presentation from
 * PresentationHandlers.
 */
package pl.dorlelor.square.app.common.presentation

import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.util.collectChannel

abstract class BasePresentation : LifecycleOwner {
    final override val lifecycle: Lifecycle = TouchLifecycle {
        it.onVisible.addOnChangeListener(::onVisible)
        it.onStack.addOnChangeListener(::onStack)
    }
    open fun onStack(scope: CoroutineScope) {
        scope.collectChannel<Unit> {
            PresentationHandlers.unregister(this@BasePresentation)
        }
    }
    open fun onVisible(scope: CoroutineScope) { }
}
