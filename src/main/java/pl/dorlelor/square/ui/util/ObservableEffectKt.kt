/*
 * Runs effect for each non-null value of a state holder's flow while the lifecycle is at least
 * STARTED. Collection stops below STARTED and starts again on return, and a new holder cancels the
 * old collection.
 */
package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder

@Composable
fun PublishObservableEffect(
    stateHolder: ReadOnlyStateHolder<*>?,
    effect: CoroutineScope.(Any) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current

    LaunchedEffect(stateHolder) {
        if (stateHolder == null) return@LaunchedEffect
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Duplicates are dropped before nulls are, so the sequence A, null, A runs effect
            // twice.
            stateHolder.flow.distinctUntilChanged().filterNotNull().collect { effect(it) }
        }
    }
}
