/*
 * No-argument use case that returns the billing settings list straight from
 * BillingsStatementsRepository.fetchSettings. It adds no filtering, ordering or error handling, so
 * repository failures reach the caller.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.Settings
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsRepository

class BillingSettingsUseCase(
    private val billingsRepository: BillingsStatementsRepository
) : NoArgUseCase<List<Settings>> {

    override suspend fun execute(): List<Settings> {
        return billingsRepository.fetchSettings()
    }
}
