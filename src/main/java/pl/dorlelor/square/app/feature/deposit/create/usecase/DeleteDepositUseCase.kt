package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.lib.network.NetworkException

class DeleteDepositUseCase(
	private val repository: DepositRepository,
	postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase<DepositTerminationUseCaseParams, ConfirmationResult>(postprocessor = postprocessor) {

	override suspend fun fetch(params: DepositTerminationUseCaseParams): ConfirmationResult {
		return try {
			// The nullable token is passed as-is into the delete request.
			val request = DepositDeleteRequest(
				productId = params.depositId,
				productHolderAccount = params.moneyBackAccount,
				token = params.token
			)

			repository.cancelDeposit(request)
		} catch (e: NetworkException) {
			ConfirmationResult.CompletedResult(e)
		}
	}
}
