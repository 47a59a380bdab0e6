package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * [SkeletonLoading] under the slot name the deposit creation form gives its placeholder: [skeleton] until [state]
 * yields the model, then [content] with it.
 */
@Composable
fun SkeletonLoading(
    state: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit,
) = SkeletonLoading(state, loading = skeleton, content = content)
