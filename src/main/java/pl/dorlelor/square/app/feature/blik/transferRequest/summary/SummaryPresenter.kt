/*
 * Presenter for the BLIK summary screen. It builds the screen model once from the entry model and
 * answers the confirm action with a guarded task that sends the request and maps the outcome to an
 * authorization result. The send request's type chooses the feature action, and the configured use
 * case runs the operation around the repository call. Any other action goes to the shared
 * unhandled-interaction handler, with closing as the fallback.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.summary

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter as ProcessSummaryPresenter
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder

class SummaryPresenter(
    private val entryModel: BlikTransferRequestSummary,
    private val blikSendTransferRequestUseCase: PostprocessedUseCase,
    private val blikRepository: BlikApiService,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
) : BasePresentation(), ProcessSummaryPresenter {

    /**
     * Built once at construction; getState returns this same instance every time.
     */
    private val summary: ProcessSummaryModel = SummaryMapper.buildSummary(entryModel)

    /**
     * Only SummaryActionBase.Proceed, carried by the mapper's confirm button, starts a send.
     */
    override fun createSummary(entity: Placeholder, ): SummaryAction {
        return when (entity) {
            is SummaryActionBase.Proceed -> {
                val action = GuardedTask {
                    val request = entryModel.toSendRequest()
                    // TRANSFER_REQUEST maps to TransferRequestAction.Send and BREAKDOWN_BILL maps
                    // to RequestTransfer. UNKNOWN throws an IllegalStateException from inside the
                    // task's block.
                    val operationType = when (request.type) {
                        TransferRequestType.TRANSFER_REQUEST -> { FeatureAction.BlikAction.TransferRequestAction.Send(request) }
                        TransferRequestType.BREAKDOWN_BILL -> { FeatureAction.BlikAction.RequestTransfer(request) }
                        TransferRequestType.UNKNOWN -> { error("BlikTransferRequestType can't be UNKNOWN") }
                    }
                    val operation = ExecuteOperationUseCaseParams(
                            operationType,
                        ) {
                            // The repository call is handed to the operation params as a block, so
                            // the use case decides when it runs.
                            blikRepository.sendTransfer(request)
                        }
                    val result = blikSendTransferRequestUseCase.execute(operation)

                    // The result mapper is made for the operation's authorization action and turns
                    // the use case's result into the task's value.
                    authorizationResultFactory(operation.authorization).mapResult(result)
                }
                SummaryAction.ShowAuthorizationResult(action)
            }
            else -> {
                handleUnhandledInteraction(entity) {
                    SummaryAction.Close
                }
            }
        }
    }

    override fun getState(): ProcessSummaryModel {
        return summary
    }

}
