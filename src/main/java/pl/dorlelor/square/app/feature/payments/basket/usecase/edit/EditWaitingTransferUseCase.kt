/*
 * Builds the edit model for a waiting transfer. It loads the product list, finds the product whose
 * id matches the transfer, and bundles the transfer, that product, the user's notification email
 * and the context's company flag into a WaitingTransferItem. execute simply forwards its parameter
 * to prepareEdit.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase.edit

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class EditWaitingTransferUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val user: UserProfile,
    private val currentContext: Context
) : ParamSuspendUseCase<WaitingTransfersListResponse.TransferWaiting, WaitingTransferItem> {

    override suspend fun execute(param: WaitingTransfersListResponse.TransferWaiting) = prepareEdit(
        waitingTransferItem = param
    )

    /**
     * Reloads the product list on every call; productInfoItem is null when no product's
     * id equals idProduct.
     */
    suspend fun prepareEdit(waitingTransferItem: WaitingTransfersListResponse.TransferWaiting) =
        productListingRepository.loadReminders().let { productListingResponse ->
            val productInfoItem = productListingResponse.products.firstOrNull { productInfoItem ->
                productInfoItem.id == waitingTransferItem.idProduct
            }
            WaitingTransferItem(
                transferWaiting = waitingTransferItem,
                productListItem = productInfoItem,
                relatedAccount = when (currentContext.isCompany) {
                    // A related account is looked up only in company context; it stays null when
                    // no product matched or the product has no related accounts.
                    true -> productInfoItem?.let {
                        // Takes the first account whose number equals the remitter's VAT account
                        // number. Without a remitter or VAT account, that number is null, so an
                        // account with a null number would match. For example, with accounts A and
                        // B where only B matches, B is chosen.
                        it.relatedAccounts?.firstOrNull { account ->
                            account.accountNumber == waitingTransferItem.remitter?.relatedVatAccount?.accountNumber
                        }
                    }

                    false -> null
                },
                userEmail = user.notificationEmail,
                isCompany = currentContext.isCompany
            )
        }
}
