/*
 * Narrows a stream of untyped values to AccountDetails. Matching instances are forwarded and
 * everything else is silently dropped.
 */
package pl.dorlelor.square.app.feature.account.presentation

import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.account.domain.AccountDetails

internal class AccountDetailsFilterCollector(private val downstream: FlowCollector<AccountDetails>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails the is check, so it is dropped rather than causing an error.
        when (value) {
            is AccountDetails -> downstream.emit(value)
            else -> return
        }
    }
}
