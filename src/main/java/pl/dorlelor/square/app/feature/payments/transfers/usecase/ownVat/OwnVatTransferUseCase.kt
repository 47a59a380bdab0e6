/*
 * Loads products via loadReminders, keeps those that permit VAT_OWN_TRANSFER, and returns them as
 * an OwnVatTransfer with the user's notification email as its label.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class OwnVatTransferUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val user: UserProfile
) : NoArgUseCase<OwnVatTransfer> {

    override suspend fun execute(): OwnVatTransfer {
        val products = productListingRepository.loadReminders().products
        // Only one operation type is checked here, so a product lacking VAT_OWN_TRANSFER is left
        // out of both sides. An empty result gives two empty lists.
        val ownTransferProductsList =
            products.filter { product ->
                product.permittedOperations.contains(ActionType.VAT_OWN_TRANSFER)
            }

        // The same products serve as both sources and destinations
        return OwnVatTransfer(
            sources = ownTransferProductsList,
            destinations = ownTransferProductsList,
            label = user.notificationEmail
        )
    }
}
