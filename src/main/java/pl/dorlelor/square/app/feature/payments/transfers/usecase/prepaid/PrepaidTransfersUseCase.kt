/*
 * Gathers what a prepaid transfer needs. It loads the products whose permitted operations include
 * prepaid transfers and the recipients defined for that action, runs both loads concurrently and
 * returns them together as one TransferSources.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.prepaid

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.TransferSources
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository

internal class PrepaidTransfersUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val definedRecipientsRepository: RecipientRepository
) : NoArgUseCase<TransferSources> {

    /**
     * coroutineScope returns only after both child jobs finish; if either load throws, the other
     * is cancelled and the exception leaves execute.
     */
    override suspend fun execute(): TransferSources = coroutineScope {
        val sources = async {
            productListingRepository.loadReminders()
                .products
                .filter { it.permittedOperations.contains(ActionType.PREPAID_TRANSFER) }
        }
        val recipients = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.PREPAID_TRANSFER)
        }
        TransferSources(sources.await(), recipients.await())
    }
}
