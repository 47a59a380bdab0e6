/*
 * Builds the data for a tax transfer. Products permitted for tax transfers and the recipients
 * defined for that action load concurrently. Owner name, email and company details come from the
 * injected user profile and current context. All of it is packed into one TaxTransferRequest.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.tax

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2 as TaxTransferRequest
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

internal class TaxTransfersUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val definedRecipientsRepository: RecipientRepository,
    private val user: UserProfile,
    private val currentContext: Context
) : NoArgUseCase<TaxTransferRequest> {

    /**
     * Null for a non-company context, so a company name is sent only when acting as a company.
     */
    private fun companyName(): String? =
        if (currentContext.isCompany) currentContext.fullName else null

    // Name of the first context flagged as owner, or null if there is none.
    private fun primaryContextName(contexts: List<Context>): String? {
        // If several contexts are owners, only the first in list order counts; an empty list gives
        // null.
        val owner = contexts.firstOrNull { it.isOwner }
        // Uses the owner context's full name.
        return owner?.fullName
    }

    override suspend fun execute(): TaxTransferRequest = coroutineScope {
        val sources = async {
            productListingRepository.loadReminders()
                .products
                .filter { it.permittedOperations.contains(ActionType.TAX_TRANSFER) }
        }
        val recipients = async {
            definedRecipientsRepository.getDefinedRecipients(ActionType.TAX_TRANSFER)
        }
        val owner = primaryContextName(user.enrichedContexts)

        // The awaits sit inside the constructor call, so the request is built only once both loads
        // finish, and not at all if either throws.
        TaxTransferRequest(
            sources = sources.await(),
            primaryTaxContextName = owner,
            email = user.notificationEmail,
            company = companyName(),
            isCompany = currentContext.isCompany,
            contextName = currentContext.nameFor(user.activeContext),
            recipients = recipients.await()
        )
    }
}

/** Whether the context is the owner's own (ContextType.OWNER). */
private val Context.isOwner: Boolean
    get() = owner
