/*
 * Gathers what a VAT transfer starts from: the products that permit VAT_TRANSFER and the defined
 * transfer recipients, loaded concurrently and combined with the user's email and context into a
 * VatTransferContext.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.vat

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferContext
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class VatTransferUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val definedRecipientsRepository: RecipientRepository,
    private val user: UserProfile,
    private val currentContext: Context
) : NoArgUseCase<Any> {

    /**
     * coroutineScope waits for both async loads, and a failure in either cancels the other and
     * propagates out of invoke.
     */
    override suspend operator fun invoke(): Any = coroutineScope {
        val products = async {
            with(productListingRepository.loadReminders().products) {
                filter { product -> ActionType.VAT_TRANSFER in product.permittedOperations }
            }
        }

        val recipients = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.TRANSFER)
        }

        // isSplit follows whether the current context is a company, and isConfirmed is true only
        // when the recipients result reports that recipients exist.
        VatTransferContext(
            sources = products.await(),
            description = user.notificationEmail,
            isSplit = currentContext.isCompany,
            onBehalfOfName = currentContext.nameFor(user.activeContext),
            isConfirmed = recipients.await().isNoRecipients.not()
        )
    }
}
