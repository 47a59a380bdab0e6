/*
 * Gathers what a phone transfer needs to choose a source: the account tied to the BLIK status and
 * the products from loadHistory, combined into a SourceSelection.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.phone

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.payments.transfers.phone.SourceSelection

class PhoneTransferUseCase(
    private val blikRepository: BlikApiService,
    private val productListingRepository: BillingsAndFeeStatementsApi
) : NoArgUseCase<SourceSelection> {
    override suspend fun execute(): SourceSelection {
        // Throws IllegalArgumentException before the product list is loaded when the BLIK status
        // has no account, so callers must handle that exception.
        val associatedBlikAccount = blikRepository.getBlikStatusDetails().account ?: throw IllegalArgumentException("Blik associated account can't be null")
        val products = productListingRepository.loadHistory().products
        return SourceSelection(associatedBlikAccount, products)
    }
}
