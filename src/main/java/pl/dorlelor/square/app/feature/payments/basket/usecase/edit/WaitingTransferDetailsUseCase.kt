/*
 * Builds a read-only summary of one waiting transfer. It loads the product reminders, picks the
 * product the transfer refers to, and then picks that product's related account whose number
 * equals the remitter's VAT account number. The result is returned together with the user's
 * notification email.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase.edit

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketSummary
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class WaitingTransferDetailsUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val user: UserProfile,
) : ParamSuspendUseCase<WaitingTransfersListResponse.TransferWaiting, PaymentBasketSummary> {

    /**
     * Only delegates to loadDetails, so both entry points give the same summary.
     */
    override suspend fun execute(param: WaitingTransfersListResponse.TransferWaiting) = loadDetails(param)

    suspend fun loadDetails(transfer: WaitingTransfersListResponse.TransferWaiting): PaymentBasketSummary {
        val products = productListingRepository.loadReminders()

        // The product is matched by id against idProduct. When absent, the summary
        // carries a null product and account.
        val product = products.products.firstOrNull { it.id == transfer.idProduct }
        // This is null when the product is null, when it has no related accounts, or when none of
        // its accounts matches. Otherwise it is the first matching account.
        val accountNumber = product?.relatedAccounts?.find { it.accountNumber == transfer.remitter?.relatedVatAccount?.accountNumber }
        return PaymentBasketSummary(transfer, product, accountNumber, user.notificationEmail)
    }
}
