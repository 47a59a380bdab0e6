package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * [SkeletonLoading] in the form the BLIK active cheques call it: the [skeleton] until [domainState]
 * yields the screen model, then [widget] with that model, typed as the widget takes it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> SkeletonLoading(
    domainState: GuardedTask,
    widget: @Composable (T) -> Unit,
    skeleton: @Composable () -> Unit,
) = SkeletonLoading(domainState, loading = skeleton) { widget(it as T) }
