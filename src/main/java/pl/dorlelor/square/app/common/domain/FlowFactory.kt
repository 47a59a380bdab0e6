/*
 * Builds state holders by delegating to the factory returned by StateFactories.getStateFactory(),
 * which is looked up again on every call. The many member and top-level functions are aliases that
 * forward to a few core builders: newMutableState for Observable cells, createReadOnlyValue for a
 * fixed value, createStateFromFlow for a flow plus a seed, createFromFlow and createReadOnlyState
 * for a bare flow, and createEmptyHolder and createIndexedState. createMappedState derives a
 * holder from a StateFlow by running transform on its current value and on each later emission.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

object FlowFactory {
    /**
     * Returns an untyped Observable cell, so the type T is not carried into the result.
     */
    fun <T> newMutableState(defValue: T): Observable {
        return StateFactories.getStateFactory().wrapValue(defValue)
    }

    fun newMutableCell(value: Any?): Observable = newMutableState(value)

    /**
     * limit defaults to 1 and goes unchanged to the factory's createWithCount.
     */
    fun <T> createIndexedState(limit: Int = 1): ReadOnlyStateHolder<T> {
        return StateFactories.getStateFactory().createWithCount(limit)
    }

    /**
     * Takes a flow with no seed value; createStateFromFlow is the variant that also passes
     * initialValue.
     */
    fun <T> createReadOnlyState(defValue: Flow<T>): StateHolder<T> {
        return StateFactories.getStateFactory().createHolder(defValue)
    }

    /**
     * Core fixed-value builder that many aliases forward to, including the ones named mutable,
     * such as createMutableValue, mutableStateOf and createMutableState.
     */
    fun <T> createReadOnlyValue(value: T): StateHolder<T> {
        return StateFactories.getStateFactory().createFromValue(value)
    }

    @JvmStatic
    fun <T> createReadOnlyCell(defaultValue: T): StateHolder<T> = createReadOnlyValue(defaultValue)

    fun <T> createMutableValue(value: T): StateHolder<T> = createReadOnlyValue(value)

    fun <T> createValue(value: T): StateHolder<T> = createReadOnlyValue(value)

    fun <T> create(value: T): StateHolder<T> = createReadOnlyValue(value)

    fun <T> stateOf(value: T): StateHolder<T> = createReadOnlyValue(value)

    fun <T> stateOf(flow: Flow<T>, initialValue: T): StateHolder<T> = createStateFromFlow(flow, initialValue)

    fun <T> stateHolderOf(value: T): StateHolder<T> = createReadOnlyValue(value)

    /**
     * Core builder for a flow plus a seed; both are passed unchanged to the factory's
     * createFromFlowWithValue.
     */
    fun <T> createStateFromFlow(defValue: Flow<T>, initialValue: T): StateHolder<T> {
        return StateFactories.getStateFactory().createFromFlowWithValue(defValue, initialValue)
    }

    fun <T> fromFlow(flow: Flow<T>, initialValue: T): StateHolder<T> = createStateFromFlow(flow, initialValue)

    /** [createStateFromFlow] for the callers that name the arguments `flow` and `initialValue`. */
    fun <T> createStateFromFlow(initialValue: T, flow: Flow<T>): StateHolder<T> = createStateFromFlow(flow, initialValue)

    fun <T, R> mapState(defValue: StateFlow<T>, transform: (T) -> R): StateHolder<R> = createMappedState(defValue, transform)

    /**
     * The seed is defValue.value, read once at build time, and the same StateFlow then serves as
     * the flow.
     */
    fun <T> createStateFromMutable(defValue: StateFlow<T>): StateHolder<T> {
        return StateFactories.getStateFactory().createFromFlowWithValue(
            defValue,
            defValue.value,
        )
    }

    /**
     * Example: a StateFlow holding 2 with transform { it * 10 } is seeded with 20, and when the
     * StateFlow becomes 3 the derived flow emits 30.
     */
    fun <T, R> createMappedState(defValue: StateFlow<T>, transform: (T) -> R): StateHolder<R> {
        val derivedFlow =
            object : Flow<R> {
                // Every collect of the derived flow starts its own collection of defValue.
                override suspend fun collect(collector: FlowCollector<R>) {
                    defValue.collect(MappingCollector(collector, transform))
                }
            }
        // transform runs eagerly here, so an exception it throws escapes from createMappedState
        // itself.
        val currentValue = transform(defValue.value)
        return StateFactories.getStateFactory().createFromFlowWithValue(derivedFlow, currentValue)
    }

    /**
     * Forwards each upstream value downstream after one call of transform.
     */
    private class MappingCollector<T, R>(
        private val collector: FlowCollector<R>,
        private val transform: (T) -> R,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(transform(value))
        }
    }

    /**
     * Casts the factory's empty holder to the caller's T; because the cast is unchecked, it
     * verifies nothing at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createEmptyHolder(): ReadOnlyStateHolder<T> {
        return StateFactories.getStateFactory().createEmpty() as ReadOnlyStateHolder<T>
    }

    /**
     * Unlike createStateFromFlow, this takes no seed and returns a ReadOnlyStateHolder.
     */
    fun <T> createFromFlow(flow: Flow<T>): ReadOnlyStateHolder<T> {
        return StateFactories.getStateFactory().createFromFlow(flow)
    }
}

/**
 * From here on, the top-level functions and extensions forward to FlowFactory, and none adds
 * behavior of its own.
 */
fun <T> mutableValueOf(value: T): Observable = FlowFactory.newMutableState(value)

fun newMutableState(defValue: Any?): Observable = FlowFactory.newMutableState(defValue)

fun <T> readOnlyValueOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

fun <T> stateOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

fun <T> stateHolderOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

fun <T> createReadOnlyCell(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

/** A read-only cell of [items] (the finance phantom section's rows). */
fun <T> createReadOnlyCell(items: List<T>): StateHolder<List<T>> = FlowFactory.createReadOnlyValue(items)

fun <T> mutableStateOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

fun <T> mutableStateHolderOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

/**
 * Receiver form: x.readOnly() is createReadOnlyValue(x).
 */
fun <T> T.readOnly(): StateHolder<T> = FlowFactory.createReadOnlyValue(this)

fun <T> T.asStateHolder(): StateHolder<T> = FlowFactory.createReadOnlyValue(this)

/**
 * createStateHolder gives the same empty holder as createEmptyHolder.
 */
fun <T> createStateHolder(): ReadOnlyStateHolder<T> = FlowFactory.createEmptyHolder()

fun <T> Flow<T>.toStateHolder(initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(this, initialValue)

fun <T> Flow<T>.toState(initialValue: T): StateHolder<T> = toStateHolder(initialValue)

fun <T> Flow<T>.withInitialValue(initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(this, initialValue)

fun <T> createReadOnlyValue(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

/** A holder of a fixed value (what [createReadOnlyValue] gives), as the deposit termination form types its unused fields. */
typealias ReadOnlyValue = StateHolder<*>

fun <T> createEmptyHolder(): ReadOnlyStateHolder<T> = FlowFactory.createEmptyHolder()

fun <T> createStateFromFlow(defValue: Flow<T>, initialValue: T): StateHolder<T> =
    FlowFactory.createStateFromFlow(defValue, initialValue)

fun <T> createFromFlow(flow: Flow<T>): ReadOnlyStateHolder<T> = FlowFactory.createFromFlow(flow)

fun <T> createIndexedState(limit: Int = 1): ReadOnlyStateHolder<T> = FlowFactory.createIndexedState(limit)

fun <T> createReadOnlyState(defValue: Flow<T>): StateHolder<T> = FlowFactory.createReadOnlyState(defValue)

fun <T> createStateFromMutable(defValue: StateFlow<T>): StateHolder<T> = FlowFactory.createStateFromMutable(defValue)

fun <T, R> createMappedState(defValue: StateFlow<T>, transform: (T) -> R): StateHolder<R> =
    FlowFactory.createMappedState(defValue, transform)

/**
 * Takes the seed first and swaps the arguments back before forwarding.
 */
fun <T> createStateFromFlow(initialValue: T, flow: Flow<T>): StateHolder<T> = FlowFactory.createStateFromFlow(flow, initialValue)

/**
 * The JVM name keeps this receiver form from clashing with the top-level
 * createStateFromFlow(defValue, initialValue), which has the same JVM signature.
 */
@JvmName("createStateFromFlowOf")
fun <T> Flow<T>.createStateFromFlow(initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(this, initialValue)

/** [createStateFromFlow] under the name the balance and gift-card history lists call. */
fun <T> Flow<T>.createStateFlow(initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(this, initialValue)

fun <T> flowStateOf(flow: Flow<T>, initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(flow, initialValue)

fun <T> flowStateHolderOf(flow: Flow<T>, initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(flow, initialValue)

fun <T> stateHolderFromFlow(flow: Flow<T>, initialValue: T): StateHolder<T> = FlowFactory.createStateFromFlow(flow, initialValue)

fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateHolder<R> = FlowFactory.createMappedState(this, transform)

fun <T> createMutableState(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

fun <T> readOnlyCell(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

/**
 * Renamed on the JVM because readOnlyCell(value) and the receiver form T.readOnlyCell() would
 * otherwise compile to the same signature.
 */
@JvmName("readOnlyCellOf")
fun <T> T.readOnlyCell(): StateHolder<T> = FlowFactory.createReadOnlyValue(this)

/** [createStateFromMutable] in the receiver form the document list and notification badges call. */
@JvmName("createStateFromMutableOf")
fun <T> StateFlow<T>.createStateFromMutable(): StateHolder<T> = FlowFactory.createStateFromMutable(this)

/** [createMappedState] in the receiver form the dashboard, account and deposit mappers call. */
@JvmName("createMappedStateOf")
fun <T, R> StateFlow<T>.createMappedState(transform: (T) -> R): StateHolder<R> = FlowFactory.createMappedState(this, transform)

/** An error container's details before any error is set (an empty holder), as the loyalty cards section builds them. */
fun createErrorState(): ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
