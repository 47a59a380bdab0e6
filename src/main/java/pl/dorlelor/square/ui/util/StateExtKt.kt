package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.catch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.writeCurrent

/**
 * Represents this [Observable] as a [MutableState].
 *
 * @param context [CoroutineContext] to use for collecting.
 */
@Composable
fun Observable.collectAsMutableState(
    context: CoroutineContext = EmptyCoroutineContext,
): MutableState<Any?> =
    stateFlow.collectAsMutableState(context = context)

/**
 * Represents this [StateHolder] as a [MutableState] that starts from [StateHolder.current] and follows
 * [StateHolder.flow]. A value set on it shows at once and is written to the holder too (writeCurrent:
 * a read-only holder keeps its own value until it emits).
 */
@Composable
fun <T> StateHolder<T>.collectAsMutableState(): MutableState<T> {
    val state = remember(this) { HolderBackedState(mutableStateOf(current), this) }
    LaunchedEffect(this) {
        flow.collect { state.local.value = it }
    }
    return state
}

private class HolderBackedState<T>(
    val local: MutableState<T>,
    private val holder: StateHolder<T>,
) : MutableState<T> by local {
    override var value: T
        get() = local.value
        set(value) {
            holder.writeCurrent(value)
            local.value = value
        }
}

/**
 * Collects values from this [StateHolder] while the current lifecycle owner is active and represents
 * its latest value via [State], starting from [StateHolder.current]. An error in [StateHolder.flow]
 * is logged and replaced by [StateHolder.current]. [initial] only serves as a key for recreating
 * the collected flow.
 */
@Composable
fun <T> StateHolder<T>.collectAsState(initial: T? = null): State<T> {
    // The lifecycle owner is part of the remember key, so a new owner rebuilds the flow.
    val owner = LocalLifecycleOwner.current

    // The flow is rebuilt only when initial, the owner or this holder changes; recompositions
    // reuse it.
    val lifecycleAwareFlow = remember(initial, owner, this) {
        flow.catch { error ->
            SquareLogger.error(error, "This situation should not exist! You do something wrong in KMP")
            // After this fallback is emitted, the collected flow completes, and later changes to
            // the holder are not seen.
            emit(this@collectAsState.current)
        }.flowWithLifecycle(owner.lifecycle)
    }

    // current fills the State until the first emission arrives.
    return lifecycleAwareFlow.collectAsState(current)
}

/**
 * The same as [collectAsState], under the names the screens use.
 */
@Composable
fun <T> StateHolder<T>.collectState(): State<T> = collectAsState()

@Composable
fun <T> StateHolder<T>.observeAsState(): State<T> = collectAsState()

@Composable
fun <T> StateHolder<T>.collectAsUiState(): State<T> = collectAsState()

@Composable
fun <T> StateHolder<T>.observe(): State<T> = collectAsState()

@Composable
fun <T> StateHolder<T>.collectAsStateWithLifecycle(): State<T> = collectAsState()

@Composable
fun <T> StateHolder<T>.asState(): State<T> = collectAsState()

@Composable
@JvmName("collectHolderAsStateWithLifecycle")
fun <T> collectAsStateWithLifecycle(holder: StateHolder<T>): State<T> = holder.collectAsState()

/**
 * [collectAsState] with the holder as an argument, the form some widgets call it in.
 */
@Composable
@JvmName("collectHolderAsState")
fun <T> collectAsState(holder: StateHolder<T>): State<T> = holder.collectAsState()

/**
 * [observeAsState] with the holder as an argument, as the product header widget calls it.
 */
@Composable
@JvmName("observeHolderAsState")
fun <T> observeAsState(holder: StateHolder<T>): State<T> = holder.collectAsState()

/** [collectAsStateWithLifecycle] under the name the verification screen's button reads its enabled state by. */
@Composable
fun <T> StateHolder<T>.collectAsStateLifecycleAware(): State<T> = collectAsState()

/** [collectAsState] for a button's enabled state, under the name the document preview reads it by. */
@Composable
fun <T> StateHolder<T>.asActiveState(): State<T> = collectAsState()

/** [collectAsStateWithLifecycle] with the holder as an argument, under the name the BLIK archived cheques list reads its items by. */
@Composable
@JvmName("rememberHolderWithLifecycle")
fun <T> rememberFlowWithLifecycle(holder: StateHolder<T>): State<T> = holder.collectAsState()
