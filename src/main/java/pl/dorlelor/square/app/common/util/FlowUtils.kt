package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Combines seven flows by grouping them into two triples and the last flow.
 */
fun combineSeven(
    flow: Flow<Any?>, flow2: Flow<Any?>, flow3: Flow<Any?>,
    flow4: Flow<Any?>, flow5: Flow<Any?>, flow6: Flow<Any?>,
    flow7: Flow<Any?>,
    transform: suspend (Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
): Flow<Any?> {
    // Each inner combine waits for all of its flows, so nothing is emitted until all seven flows
    // have emitted once.
    return combine(
        combine(flow, flow2, flow3, ::Triple),
        combine(flow4, flow5, flow6, ::Triple),
        flow7
    ) { (f1, f2, f3), (f4, f5, f6), f7 ->
        transform(f1, f2, f3, f4, f5, f6, f7)
    }
}

/**
 * Combines eight flows by grouping them into two triples and a pair.
 */
fun combineEight(
    flow: Flow<Any?>, flow2: Flow<Any?>, flow3: Flow<Any?>,
    flow4: Flow<Any?>, flow5: Flow<Any?>, flow6: Flow<Any?>,
    flow7: Flow<Any?>, flow8: Flow<Any?>,
    transform: suspend (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
): Flow<Any?> {
    return combine(
        combine(flow, flow2, flow3, ::Triple),
        combine(flow4, flow5, flow6, ::Triple),
        combine(flow7, flow8, ::Pair)
    ) { (f1, f2, f3), (f4, f5, f6), (f7, f8) ->
        transform(f1, f2, f3, f4, f5, f6, f7, f8)
    }
}

/**
 * Emits the latest upstream value, then waits [requestInterval] milliseconds before emitting the next one.
 */
fun <T> Flow<T>.sample(requestInterval: Long): Flow<T> = channelFlow {
    coroutineScope {
        // Conflated, so values that arrive during the delay replace each other and only the latest
        // is sent.
        val conflated = Channel<T>(Channel.CONFLATED)
        launch {
            for (value in conflated) {
                send(value)
                delay(requestInterval)
            }
        }
        collect { conflated.send(it) }
        // Closing the channel lets the loop send the last value and end, so the scope finishes
        // once upstream completes.
        conflated.close()
    }
}

fun <T> T.createStateFlow(): MutableStateFlow<T> = FormatSpec.createStateFlow(this)

@JvmName("createStateFlowOf")
fun <T> createStateFlow(value: T): MutableStateFlow<T> = FormatSpec.createStateFlow(value)

fun <T> mutableStateFlowOf(value: T): MutableStateFlow<T> = FormatSpec.createStateFlow(value)

/** [sample] under the name the view models use. */
fun <T> Flow<T>.throttle(requestInterval: Long): Flow<T> = sample(requestInterval)

fun <T> state(value: T): MutableStateFlow<T> = FormatSpec.createStateFlow(value)

fun <T> mutableFlowOf(value: T): MutableStateFlow<T> = FormatSpec.createStateFlow(value)
