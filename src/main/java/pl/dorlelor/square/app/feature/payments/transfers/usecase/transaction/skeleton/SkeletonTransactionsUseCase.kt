/*
 * Invoking this no-argument use case only clears the history cache and returns whatever clearCache
 * returns.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.skeleton

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.history.repository.HistoryCacheRepository

class SkeletonTransactionsUseCase(
    private val repository: HistoryCacheRepository
) : NoArgUseCase<Any?> {

    override suspend fun invoke(): Any? =
        repository.clearCache()
}
