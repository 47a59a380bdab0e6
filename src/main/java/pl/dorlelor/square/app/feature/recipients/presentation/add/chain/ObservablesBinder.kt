/*
 * Turns boolean state holders into one-shot triggers. Whenever the notifier supplies a coroutine
 * scope, attach launches collectors in it. Each one lets only true values through and writes false
 * back into the same holder. Wrapped holders arrive through flows, and only the most recent
 * non-null holder from each flow is watched.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.ChangeNotifier

class ObservablesBinder(
    scopeProvider: ChangeNotifier,
    private val enabled: Boolean,
    private val directObservables: List<StateHolder<Boolean>>,
    private val wrappedObservables: List<Flow<StateHolder<Boolean>>>,
) {
    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(coroutineScope: CoroutineScope) {
        // The flag is checked on every attach call, so a binder built with enabled false never
        // launches any collector.
        if (!enabled) return

        directObservables
            .forEach { data -> data.buildObservable().launchIn(coroutineScope) }
        wrappedObservables
            .forEach { data -> data.filterNotNull().flatMapLatest { it.buildObservable() }.launchIn(coroutineScope) }
    }

    private fun StateHolder<Boolean>.buildObservable(): Flow<Boolean> =
        flow.filter { it }
            .onEach { // resets the holder after each `true`, so it works as a one-shot trigger
                StateAccessors.writeCurrent(this, false)
            }
}
