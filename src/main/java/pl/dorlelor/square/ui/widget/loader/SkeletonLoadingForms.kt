package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * [SkeletonLoading] under the slot names some screens give the placeholder (the BLIK cheque archive
 * its skeletonItem, the exchange order form its placeholder): that placeholder until [state][invoke]
 * yields the model, then the content with it. An object, so these named forms stand beside the
 * top-level ones of the same parameter types; a call with positional slots still takes those.
 */
object SkeletonLoading {
    @Composable
    operator fun invoke(
        state: GuardedTask,
        skeletonItem: @Composable () -> Unit,
        content: @Composable (Any?) -> Unit,
    ) = SkeletonLoading(state, loading = skeletonItem, content = content)

    @Composable
    operator fun invoke(
        state: GuardedTask,
        placeholder: @Composable () -> Unit,
        key: Any? = null,
        content: @Composable (Any?) -> Unit,
    ) = SkeletonLoading(state, key, loading = placeholder, content = content)
}
