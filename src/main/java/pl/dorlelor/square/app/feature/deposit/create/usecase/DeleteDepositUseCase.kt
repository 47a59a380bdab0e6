/*
 * Cancels a deposit: fetch turns the termination parameters carried by the authorization provider
 * into a delete request, sends it through the repository, and reports network failures as a result
 * instead of throwing.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.lib.network.NetworkException

class DeleteDepositUseCase(
	private val repository: DepositRepository,
	postprocessor: AuthorizationPostProcessor
) : PostprocessedUseCase(postprocessor = postprocessor) {

	override suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult {
		// The cast expects DepositTerminationUseCaseParams; any other provider throws
		// ClassCastException here, outside the try block.
		val params = provider as DepositTerminationUseCaseParams
		return try {
			val request = DepositDeleteRequest(
				idDeposit = params.depositId,
				moneyBackAccount = params.moneyBackAccount,
				token = params.token
			)

			repository.cancelDeposit(request)
		} catch (e: NetworkException) {
			// A NetworkException becomes a CompletedResult carrying the exception, so callers get
			// a result rather than an exception.
			ConfirmationResult.CompletedResult(e)
		}
	}
}
