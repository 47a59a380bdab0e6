/*
 * Builds the domestic transfer form data by loading products and the defined transfer recipients
 * concurrently, then pairs them with the user's notification email and the current context's
 * company flag. Inside coroutineScope, a failure in either load cancels the other and is rethrown
 * from execute.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.domestic.TransferSourceSelection
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class DomesticTransferFormUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val definedRecipientsRepository: RecipientRepository,
    private val user: UserProfile,
    private val currentContext: Context
) : NoArgUseCase<TransferSourceSelection> {

    override suspend fun execute(): TransferSourceSelection = coroutineScope {
        val products = async {
            // A product is kept if its permitted operations include TRANSFER or PAYOUT, so
            // products with neither are dropped, and an empty listing yields an empty list.
            productListingRepository.loadReminders().products.filter {
                it.permittedOperations.contains(ActionType.TRANSFER) || it.permittedOperations.contains(
                    ActionType.PAYOUT)
            }
        }
        val recipients = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.TRANSFER)
        }
        TransferSourceSelection(
            products.await(),
            null,
            user.notificationEmail,
            currentContext.isCompany,
            recipients.await()
        )
    }
}
