/*
 * Use case that reads only statementId from BillingsParams and passes it to
 * BillingsStatementsRepository.fetchStatement. It returns the resulting billings list without
 * changes, and any exception from the repository reaches the caller.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.Billing
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsRepository

class BillingsFetchUseCase(
    private val billingsRepository: BillingsStatementsRepository
) : ParamSuspendUseCase<BillingsParams, List<Billing>> {

    override suspend fun execute(params: BillingsParams): List<Billing> {
        return billingsRepository.fetchStatement(params.statementId)
    }
}
