/*
 * Wraps a suspending block so that it runs in its own coroutineScope. Cancellation is reported to
 * onCancel, and other failures are rethrown through ErrorFactory. runWithCallbacks launches that
 * run on AppCoroutines.context() and delivers the result or error to the callbacks on
 * AppCoroutines.dispatcher(). The companion invoke builds a task from whichever block argument is
 * given.
 */
package pl.dorlelor.square.app.common.domain

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppCoroutines
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.CoroutineHelpers
import pl.dorlelor.square.lib.ErrorFactory

class GuardedTask(
    private val onCancel: () -> Unit = {},
    private val onErrorDismissClick: () -> Unit = {},
    private val function: suspend CoroutineScope.() -> Any?,
) {
    // CancellationException must be caught before Exception because it is a subclass; it is
    // rethrown unwrapped after onCancel so that cancellation still propagates.
    internal suspend fun runSuspending(): Any? =
        try {
            coroutineScope(function)
        } catch (e: CancellationException) {
            onCancel()
            throw e
        } catch (e: Exception) {
            throw ErrorFactory.create(e, this, onErrorDismissClick)
        }

    fun runWithCallbacks(
        errorBlock: (Throwable) -> Unit = {},
        successBlock: (Any?) -> Unit,
    ): Cancellable {
        // A fresh Job parents the launched coroutine, and the returned Cancellable is built from
        // that Job together with onCancel.
        val async = Job()
        CoroutineScope(AppCoroutines.context() + async).launch {
            try {
                val result: Any? = runSuspending()
                withContext(AppCoroutines.dispatcher()) {
                    successBlock(result)
                }
            } catch (e: Exception) {
                // Cancellation is not logged but other failures are, and caught failures are
                // passed through ErrorFactory before they reach errorBlock.
                if (e !is CancellationException) {
                    SquareLogger.debug(e)
                }
                withContext(AppCoroutines.dispatcher()) {
                    errorBlock(ErrorFactory.create(e, this@GuardedTask, onErrorDismissClick))
                }
            }
        }

        return CoroutineHelpers.fromJob(async, onCancel)
    }

    companion object {
        /**
         * The task under the argument names the feature presenters pass it by (task, block, content,
         * onDomainStateRetrieval); onBeforeTask runs first, inside the same guarded run.
         */
        operator fun invoke(
            task: (suspend CoroutineScope.() -> Any?)? = null,
            block: (suspend CoroutineScope.() -> Any?)? = null,
            content: (suspend CoroutineScope.() -> Any?)? = null,
            onDomainStateRetrieval: (suspend CoroutineScope.() -> Any?)? = null,
            onBeforeTask: (suspend CoroutineScope.() -> Unit)? = null,
        ): GuardedTask {
            // The first non-null argument wins, in the order task, block, content,
            // onDomainStateRetrieval; if all are null, requireNotNull throws
            // IllegalArgumentException.
            val run = requireNotNull(task ?: block ?: content ?: onDomainStateRetrieval) { "task is missing" }
            return GuardedTask(function = {
                onBeforeTask?.invoke(this)
                run(this)
            })
        }
    }
}
