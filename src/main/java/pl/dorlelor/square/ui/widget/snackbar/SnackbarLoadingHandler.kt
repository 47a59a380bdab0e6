/*
 * Shows a loading snackbar only after a one-second wait, so work that finishes quickly never
 * flashes it. `start` launches a timer coroutine in the caller's scope that sets a Compose state
 * flag after the delay, and `Plant` draws the snackbar from that flag on each recomposition.
 * `cancel` stops any pending timer and hides the snackbar. A `start` call made while a timer is
 * still pending does nothing.
 */
package pl.dorlelor.square.ui.widget.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.RichText

@Immutable
@Stable
data class SnackbarLoadingHandler(private val title: RichText) {

    private val loadingState = mutableStateOf(false)
    val loadingFlow = MutableStateFlow(false)
    private var job: Job? = null

    @Composable
    fun Plant() {
        LoadingSnackbar(title, loadingState.value)
    }

    fun cancel() {
        job?.cancel()
        job = null
        loadingState.value = false
    }

    fun start(scope: CoroutineScope) {
        startTimer(scope)
    }

    private fun startTimer(scope: CoroutineScope) {
        // While a timer is pending, a second start is ignored, so the one-second wait is not
        // restarted.
        if (job != null) return

        job = scope.launch {
            delay(LOADING_INDICATOR_DELAY_MS)
            loadingState.value = true
            // Clearing the job once it fires lets a later start schedule a new timer.
            job = null
        }
    }

    companion object {
        // Delay before the loading indicator becomes visible
        private const val LOADING_INDICATOR_DELAY_MS = 1000L
    }
}
