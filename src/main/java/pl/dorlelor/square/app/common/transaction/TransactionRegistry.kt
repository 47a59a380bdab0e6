package pl.dorlelor.square.app.common.transaction

import kotlinx.coroutines.flow.Flow

interface TransactionRegistry {

    fun subscribe(type: TransactionType)

    fun unsubscribe(type: TransactionType)

    /**
     * Adding a type that is already subscribed cannot list it twice, because types is a Set.
     */
    val types: Set<TransactionType>

    /** [types] under the name the dashboards read. */
    val activeTransactions: Set<TransactionType>
        get() = types

    fun observe(type: TransactionType): Flow<Boolean>
}
