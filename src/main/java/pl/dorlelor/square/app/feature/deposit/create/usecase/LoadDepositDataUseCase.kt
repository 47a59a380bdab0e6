/*
 * Builds the form data for a deposit screen. It fetches two account lists for the deposit's
 * account name in parallel, then combines them with the given details, the user profile and the
 * current context.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.DepositFormData
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class LoadDepositDataUseCase(
	private val productListingRepository: BillingsAndFeeStatementsApi,
	private val userProfile: UserProfile,
	private val currentContext: Context,
) : ParamSuspendUseCase<DepositDetails, DepositFormData> {

	/**
	 * coroutineScope makes both async loads children of this call. If either one throws, the other
	 * is cancelled and the exception propagates, so no partial DepositFormData is returned.
	 */
	override suspend fun execute(details: DepositDetails): DepositFormData = coroutineScope {
		val moneyBackAccountsRequest = async {
			productListingRepository.loadAttachments(
				details.accountName
			)
		}

		val moneyBackSavingAccountsRequest = async {
			productListingRepository.loadPayments(
				details.accountName
			)
		}

		// Both loads are already running, so the total wait is about as long as the slower load
		// rather than the sum of the two.
		val moneyBackAccounts = moneyBackAccountsRequest.await()
		val moneyBackSavingAccounts = moneyBackSavingAccountsRequest.await()

		DepositFormData(
			moneyBackAccounts = moneyBackAccounts,
			moneyBackSavingAccounts = moneyBackSavingAccounts,
			depositDetails = details,
			userProfile = userProfile,
			currentContext = currentContext
		)
	}
}
