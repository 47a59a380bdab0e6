/*
 * Forwards AccountDetails instances from an untyped stream. All other values, including null, are
 * skipped without error and without emitting.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

internal class AccountDetailsInstanceFilterCollector(private val downstream: FlowCollector<AccountDetails>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is AccountDetails -> downstream.emit(value)
            else -> return
        }
    }
}
