/*
 * Runs a suspend operation carried in its params, so any call returning a ConfirmationResult can
 * go through the same PostprocessedUseCase path as confirmations.
 */
package pl.dorlelor.square.app.feature.confirmations.usecase

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase

class ExecuteOperationUseCase(postprocessor: AuthorizationPostProcessor) : PostprocessedUseCase(postprocessor) {
    /**
     * The cast throws a ClassCastException unless the provider is an
     * ExecuteOperationUseCaseParams.
     */
    override suspend fun fetch(authorizationProvider: AuthorizationProvider): ConfirmationResult =
        invoke(authorizationProvider as ExecuteOperationUseCaseParams)

    suspend operator fun invoke(params: ExecuteOperationUseCaseParams): ConfirmationResult = params.operation()
}
