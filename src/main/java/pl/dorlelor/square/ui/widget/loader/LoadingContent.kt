package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.renderContextLocal

/**
 * [SkeletonLoading] under the name the screens call it by: [loading] stands in until [state] yields
 * the model, which [content] receives typed as the screen reads it.
 */
@Composable
fun <T> RenderContext.LoadingContent(
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = LoadingContent(state, loadingContent = loading, content = content)

/** [LoadingContent] in the form the start-screen settings call it, the skeleton as [loadingContent]. */
@Composable
fun <T> RenderContext.LoadingContent(
    state: GuardedTask,
    key: Any? = null,
    loadingContent: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = SkeletonLoading(state, key, loadingContent) {
    @Suppress("UNCHECKED_CAST")
    content(it as T)
}

/** [LoadingContent] in the form the notification operations call it: the skeleton as [skeleton]. */
@Composable
fun <T> LoadingContent(
    state: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = renderContextLocal.current.LoadingContent(state, loading = skeleton, content = content)

/** [LoadingContent] under the name the gift card agreements call it by, the task as [dataLoading]. */
@Composable
fun <T> RenderContext.DataLoadingContent(
    dataLoading: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = LoadingContent(dataLoading, loading = skeleton, content = content)

/** [LoadingContent] under the name the inactive card list calls it by, the model type given. */
@Composable
fun <T> RenderContext.presentation(
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = LoadingContent(state, loading = loading, content = content)
