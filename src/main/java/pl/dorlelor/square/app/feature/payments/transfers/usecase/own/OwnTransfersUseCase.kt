/*
 * Builds own-transfer parameters whose sources are the products returned by loadInvoices for the
 * given productId and whose destinations come from the caller. The user's display name and
 * notification email are added.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.own

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferParams
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class OwnTransfersUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val destinations: List<BaseProduct>?,
    private val user: UserProfile,
    private val productId: String
) : NoArgUseCase<OwnTransferParams> {

    override suspend fun execute(): OwnTransferParams {

        val products: List<BaseProduct> = productListingRepository.loadInvoices(productId).products

        // A null destinations list becomes empty, so OwnTransferParams never receives null there.
        // Sources are passed on unfiltered.
        return OwnTransferParams(products, destinations ?: emptyList(), user.displayName, user.notificationEmail)
    }
}
