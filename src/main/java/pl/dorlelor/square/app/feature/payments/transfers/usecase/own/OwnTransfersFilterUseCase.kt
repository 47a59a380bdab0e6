/*
 * Builds the parameters for an own transfer from the products returned by loadReminders. It splits
 * them into source and destination lists by each product's permitted operations and adds the
 * user's display name and notification email.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.own

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferParams
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class OwnTransfersFilterUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val user: UserProfile
) : NoArgUseCase<OwnTransferParams> {

    override suspend fun execute(): OwnTransferParams {
        // Both filters read this one loaded list, so a single repository call feeds sources and
        // destinations. A product permitting OWN_TRANSFER appears in both lists.
        val products = productListingRepository.loadReminders().products
        // Products usable as the source of an own transfer
        val ownTransferProductsList =
            products.filter { product ->
                product.permittedOperations.contains(ActionType.OWN_TRANSFER) || product.permittedOperations.contains(
                    ActionType.PAYOUT
                )
            }

        // Products usable as the destination of an own transfer
        val ownTransferProductsListForEdited =
            products.filter { product ->
                product.permittedOperations.contains(ActionType.OWN_TRANSFER) || product.permittedOperations.contains(
                    ActionType.CASH_DEPOSIT
                )
            }

        // A product permitting only PAYOUT lands in sources alone, and one permitting only
        // CASH_DEPOSIT in destinations alone. The notification email is passed as reference.
        return OwnTransferParams(
            sources = ownTransferProductsList,
            destinations = ownTransferProductsListForEdited,
            userName = user.displayName,
            reference = user.notificationEmail
        )
    }
}
