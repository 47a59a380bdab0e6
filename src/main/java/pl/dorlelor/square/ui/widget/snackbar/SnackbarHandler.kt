/*
 * Shows loading, error and plain messages as snackbars layered over the whole screen, and runs
 * background tasks behind them. `load` sets the `loading` flag, starts the loading snackbar and
 * runs a `GuardedTask` on the IO dispatcher. It then hands the result to `doOnSuccess`, or maps
 * the failure through `ErrorMapper` to a snackbar whose retry calls `load` again. `Content` must
 * be in the composition for this state to be drawn and for the back handler to be registered.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.util.SingleCache
import pl.dorlelor.square.ui.util.error.ErrorMapper

class SnackbarHandler(
    private val errorModelResolver: ErrorMapper,
    private val navController: Navigator
) {

    private val messageState = SnackbarLoadingHandler(Translations.common.snackbarLoading)
    private val queue = SnackbarMessageHandler()
    /**
     * True from the start of `load` until its coroutine's finally block runs; while true,
     * `Content` draws the touch-blocking overlay.
     */
    private val loading = mutableStateOf(false)

    @Composable
    fun Content() {
        DisposableEffect(Unit) {
            // The lambda reads the flags each time it is called, so it reflects whether loading is
            // running or a message is visible at that moment rather than at composition.
            val backHandler = { messageState.loadingFlow.value || queue.visibleState.value }
            navController.addBackHandler(backHandler, true)
            // The same lambda instance is removed, so the handler is registered once per
            // composition of `Content`.
            onDispose { navController.removeBackHandler(backHandler) }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            if (loading.value) {
                // Swallows touches while a task is running
                Box(modifier = Modifier.fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures() })
            }
            // Composed after the overlay, so the snackbars are drawn above it.
            messageState.Plant()
            queue.Plant()
        }
    }

    fun load(
        scope: CoroutineScope,
        loadSingle: GuardedTask,
        doOnError: (Exception) -> Unit,
        doOnSuccess: (Any?) -> Unit,
        skipLoading: Boolean
    ) {
        loading.value = true
        // Any message still on screen is hidden before the new task starts.
        queue.hide()

        // Retries from `showResolved` pass true, so no loading snackbar appears, but the overlay
        // still blocks taps.
        if (!skipLoading) {
            messageState.start(scope)
        }

        scope.launch {
            try {
                // Added before the task runs and removed in the finally block, so the cache entry
                // lasts exactly as long as this run.
                SingleCache.putByHash(loadSingle)
                val item = withContext(Dispatchers.IO) {
                    try {
                        // Set inside the IO block and reset in its own finally, so the flag drops
                        // even when `runSuspending` throws.
                        messageState.loadingFlow.value = true
                        loadSingle.runSuspending()
                    } finally {
                        messageState.loadingFlow.value = false
                    }
                }
                doOnSuccess(item)
                // The finally block runs only after this delay, so `loading` stays true for 20 ms
                // after `doOnSuccess`.
                delay(20)
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not treated as a task error; the finally cleanup
                // still runs.
                throw e
            } catch (e: Exception) {
                SquareLogger.debug(e, "handling error in snackbar")
                // When the mapper returns null, no snackbar is shown, but `doOnError` is still
                // called.
                errorModelResolver.toErrorDialog(e)?.let {
                    queue.showWithActions(
                        scope = scope,
                        dataModel = it,
                        onDismiss = (e as? RetryException)?.onErrorDismissClick,
                        onRetry = { load(scope, loadSingle, doOnError, doOnSuccess, skipLoading) }
                    )
                }
                doOnError(e)
            } finally {
                loading.value = false
                messageState.cancel()
                SingleCache.removeByHash(loadSingle)
            }
        }
    }

    fun clear() {
        // Only hides messages; a running task and its `loading` flag are left alone.
        queue.hide()
    }

    fun handleError(
        error: Exception,
        scope: CoroutineScope,
        onRetrySuccess: (Any?) -> Unit
    ) {
        val model = errorModelResolver.toErrorDialog(error)
        handleErrorModel(model, scope, error, onRetrySuccess)
    }

    fun handleErrorModel(
        messageModel: SnackbarModel?,
        scope: CoroutineScope,
        e: Exception?,
        onRetrySuccess: (Any?) -> Unit
    ) {
        // A null model shows nothing. A null `e` gives a null retry task, so the retry action then
        // does nothing.
        messageModel ?: return
        showResolved(
            messageModel = messageModel,
            retryTask = e?.let(errorModelResolver::toDomainError),
            scope = scope,
            onDismissClick = (e as? RetryException)?.onErrorDismissClick,
            onRetrySuccess = onRetrySuccess
        )
    }

    private fun showResolved(
        messageModel: SnackbarModel,
        retryTask: GuardedTask?,
        scope: CoroutineScope,
        onDismissClick: (() -> Unit)?,
        onRetrySuccess: (Any?) -> Unit
    ) {
        queue.showWithActions(
            scope = scope,
            dataModel = messageModel,
            onDismiss = onDismissClick,
            onRetry = {
                retryTask?.let {
                    // A failed retry goes back through `handleError`, so each failure shows a new
                    // error snackbar with its own retry.
                    load(
                        scope = scope,
                        doOnError = { handleError(error = it, scope = scope, onRetrySuccess = onRetrySuccess) },
                        doOnSuccess = onRetrySuccess,
                        skipLoading = true,
                        loadSingle = retryTask
                    )
                }
            }
        )
    }

    fun showMessage(messageModel: SnackbarModel, scope: CoroutineScope) {
        queue.showMessage(scope, messageModel)
    }

    fun showMessageWithRetry(
        snackbarModel: SnackbarModel,
        scope: CoroutineScope,
        actionLabel: (() -> Unit)?,
        onRetry: () -> Unit
    ) {
        // Both callbacks go straight to `showPersistent`.
        queue.showPersistent(scope, snackbarModel, actionLabel, onRetry)
    }
}
