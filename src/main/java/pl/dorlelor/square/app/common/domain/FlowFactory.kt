package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Every builder here delegates to StateFactories.stateFactory, so replacing that factory changes
 * every state created through this file.
 */
fun newMutableState(defValue: Any?): Observable {
    return StateFactories.stateFactory.newMutableCell(defValue)
}

fun createIndexedState(size: Int = 1): ReadOnlyStateHolder {
    return StateFactories.stateFactory.createIndexedState(size)
}

fun createReadOnlyState(defValue: Flow<Any?>): StateHolder {
    return StateFactories.stateFactory.createReadOnlyState(defValue)
}

fun createReadOnlyValue(defValue: Any?): StateHolder {
    return StateFactories.stateFactory.createReadOnlyCell(defValue)
}

fun createStateFromFlow(defValue: Flow<Any?>, initialValue: Any?): StateHolder {
    return StateFactories.stateFactory.createStateFromFlow(defValue, initialValue)
}

/**
 * Seeded with the StateFlow's value at the moment of this call.
 */
fun createStateFromMutable(defValue: StateFlow<Any?>): StateHolder {
    return StateFactories.stateFactory.createStateFromFlow(
        defValue,
        defValue.value,
    )
}

/**
 * transform runs once here for the current value, and again on each collected emission, including
 * the value the StateFlow replays to a new collector.
 */
fun createMappedState(defValue: StateFlow<Any?>, transform: (Any?) -> Any?): StateHolder {
    val derivedFlow =
        object : Flow<Any?> {
            // Each collect starts its own collection of defValue.
            override suspend fun collect(collector: FlowCollector<Any?>) {
                defValue.collect(MappingCollector(collector, transform))
            }
        }
    val currentValue = transform(defValue.value)
    return StateFactories.stateFactory.createStateFromFlow(derivedFlow, currentValue)
}

private class MappingCollector(
    private val collector: FlowCollector<Any?>,
    private val transform: (Any?) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}

fun createEmptyHolder(): ReadOnlyStateHolder {
    return StateFactories.stateFactory.createEmptyHolder()
}

fun createFromFlow(flow: Flow<Any?>): ReadOnlyStateHolder {
    return StateFactories.stateFactory.createFromFlow(flow)
}

fun mutableValueOf(value: Any?): Observable {
    return StateFactories.stateFactory.newMutableCell(value)
}

fun readOnlyValueOf(value: Any?): StateHolder {
    return StateFactories.stateFactory.createReadOnlyCell(value)
}
