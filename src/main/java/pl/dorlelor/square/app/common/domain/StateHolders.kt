package pl.dorlelor.square.app.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A holder seeded with [initial]; publish writes it (the dashboard's banners and proposal). */
fun <T> stateHolder(initial: T): StateHolder<T> = FlowFactory.createReadOnlyValue(initial)

/** A holder of a list, seeded with [initial]; publish writes it (the dashboard's offers). */
fun <T> listStateHolder(initial: List<T>): StateHolder<List<T>> = FlowFactory.createReadOnlyValue(initial)

/** The latest value of [flow], [initial] until it first emits. */
fun <T> flowStateHolder(flow: Flow<T>, initial: T): StateHolder<T> = FlowFactory.createStateFromFlow(flow, initial)

/** The value of [state], read only (its updates, as the dashboard's overlays publish them). */
fun <T> readOnlyStateHolder(state: StateFlow<T>): ReadOnlyStateHolder<T> = FlowFactory.createFromFlow(state)
