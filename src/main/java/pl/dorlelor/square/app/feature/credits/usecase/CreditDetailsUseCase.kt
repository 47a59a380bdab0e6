/*
 * Fetches credits from the credit repository and returns the list unchanged. Along the way, it
 * passes the first credit flagged as default to the billings statements flow repository.
 */
package pl.dorlelor.square.app.feature.credits.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.domain.CreditDetailsResponse
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository

class CreditDetailsUseCase(
    private val creditRepository: CreditRepository,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository
) : NoArgUseCase<List<CreditDetails>> {

    override suspend fun execute(): List<CreditDetails> {
        // The cast means any response other than CreditDetailsResponse throws ClassCastException.
        return (creditRepository.fetchCredit() as CreditDetailsResponse).credits.also { items ->
            // The default credit, if any, is handed to the product holder.
            val product = items.firstOrNull { it.isDefault == true } ?: return@also
            // A null isDefault counts as not default, and only the first match is sent. With no
            // match, no update happens.
            defaultProductHolderRepository.updateState(product)
        }
    }
}
