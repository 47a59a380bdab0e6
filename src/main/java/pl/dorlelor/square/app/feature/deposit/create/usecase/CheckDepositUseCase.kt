/*
 * Forwards a deposit check request to the repository's validateDeposit and returns its untyped
 * result unchanged, so callers must know what that result holds.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository

class CheckDepositUseCase(
	private val repository: DepositRepository
) : ParamSuspendUseCase<DepositCheckRequest, Any?> {

	override suspend fun execute(param: DepositCheckRequest): Any? {
		return repository.validateDeposit(param)
	}
}
