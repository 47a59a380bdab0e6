/*
 * Binds a MutableStateFlow to a Compose MutableState both ways. produceMutableState remembers a
 * FlowBackedState and runs a producer in a LaunchedEffect. The collectAsMutableState overloads
 * supply a producer that collects the flow into that state. Reads come from the Compose state, so
 * recomposition tracks them, while every write through the returned state also sets the flow's
 * value.
 */
package pl.dorlelor.square.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Composable
fun <T> MutableStateFlow<T>.collectAsMutableState(
    context: CoroutineContext = EmptyCoroutineContext,
): MutableState<T> =
    collectAsMutableState(initialValue = value, context = context) as MutableState<T>

@Composable
fun <T> MutableStateFlow<T>.collectAsMutableState(
    initialValue: T,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val flow = this
    return produceMutableState(initialValue, this, this, context) {
        // Collect only while the lifecycle is at least STARTED
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A non-empty context moves collection into that context; otherwise the collector runs
            // in the LaunchedEffect's own context.
            if (context != EmptyCoroutineContext) {
                withContext(context) {
                    flow.collect(ContextValueSetter(this@produceMutableState))
                }
            } else {
                flow.collect(ValueSetter(this@produceMutableState))
            }
        }
    }
}

@Composable
fun <T> produceMutableState(
    initialValue: T,
    mutableStateFlow: MutableStateFlow<T>,
    key1: Any?,
    key2: Any?,
    producer: suspend ProduceStateScope<T>.() -> Unit,
): State<T> {

    // Keyed on the flow alone, so a changed initialValue with the same flow is ignored.
    val state = remember(mutableStateFlow) {
        FlowBackedState<T>(mutableStateOf(initialValue), mutableStateFlow)
    }
    // A change of key1 or key2 cancels the running producer and starts it again.
    LaunchedEffect(key1, key2) {
        ProducerState(state, coroutineContext).producer()
    }
    return state
}

// Writes go to the backing flow as well as to the local state.
private class FlowBackedState<T>(
    private val delegate: MutableState<T>,
    private val msf: MutableStateFlow<T>,
) : MutableState<T> by delegate {
    override var value: T
        get() = delegate.value
        set(value) {
            msf.value = value
            delegate.value = value
        }
}

private class ProducerState<T> internal constructor(
    private val state: MutableState<T>,
    override val coroutineContext: CoroutineContext
) : ProduceStateScope<T>, MutableState<T> by state {
    // Suspends until the producer is cancelled, then runs onDispose.
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
        try {
            // Nothing ever resumes this continuation, so it ends only by cancellation, which then
            // runs the finally block.
            suspendCancellableCoroutine<Nothing> { }
        } finally {
            onDispose()
        }
    }
}

/**
 * Writes go through ProducerState into FlowBackedState, so each collected value is also assigned
 * to the flow.
 */
private class ValueSetter<T>(val state: MutableState<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
    }
}

private class ContextValueSetter<T>(val state: MutableState<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
    }
}
