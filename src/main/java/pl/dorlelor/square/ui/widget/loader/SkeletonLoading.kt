package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.nav.renderContextLocal
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.widget.StateView
import pl.dorlelor.square.ui.widget.UiState
import pl.dorlelor.square.ui.widget.loadState

@Composable
fun RenderContext.SkeletonLoading(
    single: GuardedTask,
    key: Any? = null,
    skeleton: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) {
    val task = if (key != null) {
        // The key's hash becomes the saved-state key, so each distinct key keeps its own
        // remembered task instead of sharing one positional slot.
        rememberSaveable(key, saver = rememberSaver(key), key = key.hashCode().toString()) { single }
    } else {
        rememberSaveable(saver = rememberSaver(key)) { single }
    }
    // Holds the last task that finished, so a recomposition or restore with the same task skips
    // reloading.
    val state = rememberSaveable(saver = rememberSaver()) { ValueHolder<GuardedTask?>(null) }
    val uiState: MutableState<UiState> = rememberSaveable(stateSaver = rememberSaver()) {
        mutableStateOf<UiState>(UiState.Loading())
    }

    LaunchedEffect(task) {
        when {
            // This task has already been completed.
            state.value == task -> return@LaunchedEffect
            // Content is already on screen, so the new task loads without falling back to the
            // skeleton, and the old content stays until the result replaces it.
            uiState.value is UiState.Content -> getNavigationFeature().load(task) {
                state.value = task
                uiState.value = UiState.Content(it)
            }
            else -> {
                // Reset from an error state so the skeleton shows while loading again.
                uiState.value = UiState.Loading()
                launch {
                    task.loadState(
                        state = uiState,
                        onError = { getNavigationFeature().showError(it) { resolution ->
                            state.value = task
                            uiState.value = UiState.Content(resolution)
                        } },
                        onSuccess = { state.value = task }
                    )
                }.also { job ->
                    // Stop loading when the host signals cancellation.
                    host.lifecycle.cancellations.onEach {
                        // Cancels only the loading job; this collector ends with the effect.
                        job.cancel(CancellationException())
                    }.launchIn(this)
                }
            }
        }
    }

    StateView(uiState.value, skeleton, { skeleton() }, { content(it) })
}

/**
 * [SkeletonLoading] for callers that pass the render context as the first argument.
 */
@Composable
@JvmName("SkeletonLoadingIn")
fun SkeletonLoading(
    renderContext: RenderContext,
    single: GuardedTask,
    key: Any? = null,
    skeleton: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = renderContext.SkeletonLoading(single, key, skeleton, content)

/**
 * [SkeletonLoading] for screens that call it without a render context at hand: the one the
 * navigation host provides for the screen being drawn ([renderContextLocal]) loads the task.
 */
@Composable
fun SkeletonLoading(
    state: GuardedTask,
    key: Any? = null,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = renderContextLocal.current.SkeletonLoading(state, key, loading, content)

/**
 * [SkeletonLoading] in the form the BLIK sent-request list calls it: the skeleton as [content], the
 * loaded model, typed as the screen reads it, handed to [body].
 */
@Composable
fun <T> SkeletonLoading(
    state: GuardedTask,
    content: @Composable () -> Unit,
    body: @Composable (T) -> Unit
) = LoadingContent(state, skeleton = content, content = body)

/**
 * The render context's [SkeletonLoading] under the name the BLIK reject-reason screen calls it by,
 * the loaded model typed as the screen reads it.
 */
@Composable
fun <T> RenderContext.LoadableContent(
    state: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = LoadingContent(state, loading = skeleton, content = content)
