/*
 * Submits a domestic transfer request through the repository, with the postprocessor passed on to
 * the PostprocessedUseCase base; fetch narrows the provider to the domestic params before
 * submitting.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.payments.transfers.repository.DomesticTransferRepository2
import pl.dorlelor.square.lib.network.ConnectivityState

class DomesticTransferExecuteUseCase(
    private val transferDomesticRepository: DomesticTransferRepository2,
    postprocessor: AuthorizationPostProcessor,
) : PostprocessedUseCase(
    postprocessor
) {

    /**
     * The cast throws ClassCastException if any other AuthorizationProvider is passed in.
     */
    override suspend fun fetch(provider: AuthorizationProvider): ConfirmationResult = executeTransfer(provider as DomesticTransferExecuteUseCaseParams)

    protected suspend fun executeTransfer(params: DomesticTransferExecuteUseCaseParams): ConfirmationResult = try {
        transferDomesticRepository.submitDomesticTransfer(params.model)
    } catch (e: ConnectivityState) {
        ConfirmationResult.CompletedResult(e)
    }
}
