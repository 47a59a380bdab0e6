/*
 * Loads everything needed to start a new deposit from an offer id and returns it as one
 * DepositOffer. The three remote loads run concurrently as children of one coroutineScope. execute
 * returns only when all of them finish, and a failure in any one cancels the others and is
 * rethrown.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class CreateDepositUseCase(
    private val idOffer: String,
    private val name: String?,
    private val type: String?,
    private val category: String?,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val depositRepository: DepositRepository,
    private val user: UserProfile,
    private val context: Context,
) : NoArgUseCase<DepositOffer> {

    override suspend fun execute() = coroutineScope {
        // Both listings come from the same repository keyed by idOffer, and only their products
        // are kept.
        val sourceProducts = async { productListingRepository.loadReports(idOffer) }
        val interestPayoutProducts = async { productListingRepository.loadArchive(idOffer) }
        val skeleton = async {
            depositRepository.recreateDeposit(idOffer, GetDepositSkeletonQuery(name, type, category))
        }

        DepositOffer(
            sourceProducts = sourceProducts.await().products,
            interestPayoutProducts = interestPayoutProducts.await().products,
            skeleton = skeleton.await(),
            name = context.nameFor(user.activeContext),
        )
    }
}
