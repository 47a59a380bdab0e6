/*
 * Loads all deposit details, passes the first one marked default to the state repository, and
 * returns the full list unchanged in every case.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository

class SetDefaultDepositUseCase(
	private val depositRepository: DepositRepository,
	private val defaultProductHolderRepository: BillingsStatementsFlowRepository
) : NoArgUseCase<List<DepositDetails>> {

	override suspend fun execute(): List<DepositDetails> {
		val depositDetails = depositRepository.getDetails()

		// Comparing with true treats a null isDefault as not default. With no default entry,
		// including an empty list, the state is not updated.
		val details = depositDetails.firstOrNull { it.isDefault == true } ?: return depositDetails

		defaultProductHolderRepository.updateState(details)

		return depositDetails
	}
}
