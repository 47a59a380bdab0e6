package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.lib.exhaustive as libExhaustive

/** A view's state under the name the recipient details pager declares its header by. */
typealias ViewFlowFeature<T> = StateHolder<T>

/** A flow as a state holder that starts at [initial] (the exchange rate rows' prices and trends). */
fun <T> Flow<T>.toStateIn(initial: T): StateHolder<T> = FlowFactory.createStateFromFlow(this, initial)

/** A state holder that always holds [value] (the vehicle rows' always-visible option button). */
fun <T> constantOf(value: T): StateHolder<T> = FlowFactory.createReadOnlyValue(value)

/** [pl.dorlelor.square.lib.exhaustive] under the package the highways activation imports it from. */
val <T> T.exhaustive: T
    get() = libExhaustive

/** An empty holder that its owner writes later (the pay-by-link payment state), as [createStateHolder]. */
fun <T> mutableStateHolder(): ReadOnlyStateHolder<T> = FlowFactory.createEmptyHolder()

/** The value as a state holder that holds it (the parking account-type prompt's disabled primary button), as [constantOf]. */
fun <T> T.lift(): StateHolder<T> = constantOf(this)
