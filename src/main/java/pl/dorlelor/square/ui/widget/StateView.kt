/*
 * Displays a UiState and drives one through a GuardedTask's load. loadState moves the state to
 * Loading, runs the task on Dispatchers.IO while it is registered in SingleCache, then ends in
 * Content or Error; StateView shows the matching slot.
 */
package pl.dorlelor.square.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.util.SingleCache

@Composable
fun StateView(
    state: UiState,
    loadingContent: @Composable () -> Unit = {},
    errorContent: @Composable (Exception) -> Unit = {},
    contentView: @Composable (Any?) -> Unit,
) {
    when (state) {
        is UiState.Loading -> loadingContent()

        is UiState.Error -> {
            SquareLogger.debug(state.exception)
            errorContent(state.exception)
        }

        is UiState.Content -> {
            // Keying on the data makes Compose rebuild the content's remembered state whenever the
            // loaded value changes by equals.
            key(state.data) {
                contentView(state.data)
            }
        }
    }
}


suspend fun GuardedTask.loadState(
    state: MutableState<UiState>,
    onError: (Exception) -> Unit = {},
    onSuccess: (Any?) -> Unit = {},
) {
    // A state that already holds content is not reloaded; Loading and Error states start a new
    // run.
    if (state.value is UiState.Content) {
        return
    }

    state.value = UiState.Loading()

    try {
        SingleCache.putByHash(this)

        val data = withContext(Dispatchers.IO) {
            this@loadState.runSuspending()
        }

        // onSuccess runs before the state becomes Content, so an exception it throws ends in the
        // Error state instead.
        onSuccess(data)

        state.value = UiState.Content(data)

    } catch (e: Exception) {
        SquareLogger.error(e)

        // A cancelled load leaves the state as it is and reports no error.
        if (e is CancellationException) return

        state.value = UiState.Error(e)

        onError(e)

    } finally {
        // Runs after success, failure and cancellation alike, so the task is always unregistered.
        SingleCache.removeByHash(this)
    }
}
