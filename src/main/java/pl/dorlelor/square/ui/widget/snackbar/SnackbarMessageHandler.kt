/*
 * Shows a message snackbar and hides it, either after a timeout or when the user dismisses it or
 * taps retry. Each `show*` method stores the callbacks and then calls `display`. `display`
 * replaces any running dismiss timer, publishes the model and sets the visible flag that `Plant`
 * reads. `hide` cancels the timer and clears both callbacks, so every way of closing the snackbar
 * leaves no stale callbacks behind.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.ui.ThemeState

class SnackbarMessageHandler {

    private val visible = mutableStateOf(false)
    val visibleState: State<Boolean> = visible
    private val model = mutableStateOf(SnackbarModel())
    private var onRetry: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var job: Job? = null

    @Composable
    fun Plant() {

        val dataModel = model.value

        MessageSnackbar(
            dataModel,
            {
                // Each callback runs before hide, because hide sets it to null.
                onDismiss?.invoke()
                hide()
            },
            {
                onRetry?.invoke()
                hide()
            },
            visible = visible.value
        )
    }

    fun hide() {
        job?.cancel()
        visible.value = false
        job = null
        onRetry = null
        onDismiss = null
    }

    fun showWithActions(
        scope: CoroutineScope,
        dataModel: SnackbarModel,
        onDismiss: (() -> Unit)?,
        onRetry: () -> Unit
    ) {
        // In dark mode the call returns before anything is stored or shown.
        if (ThemeState.instance.darkMode) return

        this.onRetry = onRetry
        this.onDismiss = onDismiss

        // A model with a retry action has no timeout and stays until the user acts on it.
        // Otherwise it gets a timeout based on its length.
        val timeToLive = if (dataModel.retry == null) {
            calculateDuration(dataModel)
        } else {
            null
        }

        display(scope, dataModel, timeToLive)
    }

    fun showMessage(scope: CoroutineScope, dataModel: SnackbarModel) {
        onRetry = null
        onDismiss = null
        val timeToLive = calculateDuration(dataModel)
        display(scope, dataModel, timeToLive)
    }

    fun showPersistent(
        scope: CoroutineScope,
        dataModel: SnackbarModel,
        onDismiss: (() -> Unit)?,
        onRetry: () -> Unit
    ) {
        if (ThemeState.instance.darkMode) return
        this.onRetry = onRetry
        this.onDismiss = onDismiss
        display(scope, dataModel, null)
    }

    private fun display(scope: CoroutineScope, dataModel: SnackbarModel, timeToLive: Long?) {
        // The old timer is cancelled before the new model is shown, so an earlier timeout cannot
        // hide the new message.
        scheduleDismiss(scope, timeToLive)
        model.value = dataModel
        visible.value = true
    }

    private fun scheduleDismiss(scope: CoroutineScope, timeToLive: Long?) {
        job?.cancel()
        job = if (timeToLive != null) {
            scope.launch {
                delay(timeToLive)
                // The job is cleared first, so the cancel inside hide does not target this running
                // coroutine.
                job = null
                // A timeout counts as a dismissal, so onDismiss runs.
                onDismiss?.invoke()
                hide()
            }
        } else {
            null
        }

    }

    /**
     * The timeout grows with message length. For example, 100 characters is not under 90 but is
     * under 180, so the result is 15000 ms.
     */
    private fun calculateDuration(data: SnackbarModel): Long {
        val length = data.message.text.length
        return when {
            length < 90 -> 7000L
            length < 180 -> 15000L
            else -> 25000L
        }
    }
}
