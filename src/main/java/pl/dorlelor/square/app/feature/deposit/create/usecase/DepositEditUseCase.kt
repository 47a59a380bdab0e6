/*
 * Edits a deposit as a use case whose result passes through the AuthorizationPostProcessor handed
 * to the PostprocessedUseCase base. fetch receives the params as an AuthorizationProvider and
 * narrows them before calling the repository.
 */
package pl.dorlelor.square.app.feature.deposit.create.usecase

import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository

class DepositEditUseCase(
    private val repository: DepositRepository,
    postprocessor: AuthorizationPostProcessor,
) : PostprocessedUseCase(postprocessor) {

    /**
     * The cast throws ClassCastException unless the caller passes DepositEditUseCaseParams.
     */
    override suspend fun fetch(params: AuthorizationProvider) =
        editDeposit(params as DepositEditUseCaseParams)

    protected suspend fun editDeposit(params: DepositEditUseCaseParams) =
        repository.editDeposit(
            id = params.depositDetails.accountName,
            depositEditRequest = params.request
        )
}
