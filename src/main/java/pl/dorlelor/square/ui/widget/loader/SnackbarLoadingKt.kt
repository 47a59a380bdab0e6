/*
 * Runs a GuardedTask through navigationFeature.showWithDefaults, showing a loading state until its
 * callback delivers a result, then passes that result to content. The task, the last task that
 * delivered a result and the UI state are all held in saveable state, so a restored composition
 * keeps the finished result instead of running the task again.
 */
package pl.dorlelor.square.ui.widget.loader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navigationFeature
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.widget.StateView
import pl.dorlelor.square.ui.widget.UiState

@Composable
fun RenderContext.SnackbarLoading(
    single: GuardedTask,
    key: Any? = null,
    content: @Composable (Any?) -> Unit,
) {
    // With a non-null key, the key is a remember input, so a new key replaces the remembered task
    // with the current single; with a null key the first task stays.
    val task = if (key == null) {
        rememberSaveable(saver = rememberSaver(key)) { single }
    } else {
        rememberSaveable(
            key,
            saver = rememberSaver(key),
            key = key.hashCode().toString()
        ) { single }
    }
    // Remembers which task has already delivered its result, so it is not run again
    val valueHolder = rememberSaveable(saver = rememberSaver()) { ValueHolder<GuardedTask?>(null) }
    val state = rememberSaveable(stateSaver = rememberSaver()) { mutableStateOf<UiState>(UiState.Loading()) }
    LaunchedEffect(task) {
        // Equal tasks mean the result already arrived, so no second call is made.
        if (valueHolder.value != task) {
           navigationFeature.showWithDefaults(task) {
               // Stored inside the callback, so only a task that delivered a result counts as
               // done.
               valueHolder.value = task
               state.value = UiState.Content(it)
           }
        }
    }
    // Shows Loading until the callback switches the state to Content.
    StateView(
        state = state.value,
        contentView = { content(it) }
    )
}
