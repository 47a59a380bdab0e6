/*
 * Tracks the active transaction types as an immutable set in a StateFlow. subscribe and
 * unsubscribe replace that set through update, and observe maps it to a Boolean per type.
 * addTypeInScope adds a type and hands collectChannel on the given scope a callback that removes
 * it again.
 */
package pl.dorlelor.square.app.common.transaction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import pl.dorlelor.square.app.common.util.collectChannel

class TransactionStoreImpl : TransactionRegistry {
    private val state = MutableStateFlow<Set<TransactionType>>(emptySet())

    override val types: Set<TransactionType> get() = state.value

    /**
     * Adding a type that is already present yields an equal set, so the StateFlow emits nothing
     * new.
     */
    override fun subscribe(type: TransactionType) = state.update { it + type }

    override fun unsubscribe(type: TransactionType) = state.update { it - type }

    /**
     * distinctUntilChanged drops emissions where this type's membership did not change.
     */
    override fun observe(type: TransactionType): Flow<Boolean> =
        state.map { type in it }.distinctUntilChanged()

    /**
     * Removed first, then subscribed again for as long as scope lives (addTypeInScope).
     */
    fun resetType(type: TransactionType, scope: CoroutineScope) {
        // Removing first means the type is absent for a moment before addTypeInScope adds it back.
        unsubscribe(type)
        addTypeInScope(type, scope)
    }

    fun addTypeInScope(type: TransactionType, scope: CoroutineScope) {
        subscribe(type)
        scope.collectChannel<Unit> { unsubscribe(type) }
    }
}
