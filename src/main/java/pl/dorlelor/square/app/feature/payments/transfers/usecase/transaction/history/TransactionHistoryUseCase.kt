/*
 * Exposes the repository's base history fetch as a no-argument use case and returns its result,
 * possibly null, unchanged.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.history.repository.BaseHistoryRepository

class TransactionHistoryUseCase(
    private val repository: BaseHistoryRepository
) : NoArgUseCase<Any?> {

    override suspend operator fun invoke(): Any? = repository.fetchBase()
}
