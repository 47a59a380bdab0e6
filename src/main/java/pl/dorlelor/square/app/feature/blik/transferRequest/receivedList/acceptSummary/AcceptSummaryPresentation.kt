/*
 * Drives the accept-request summary screen. The rows are built once from the entry model and
 * returned by getState. createSummary turns the Proceed entity into an authorization task. That
 * task builds the AcceptReceived operation type, runs the repository accept call through the
 * postprocessed use case, and maps the outcome with the ProcessResultMapper that
 * authorizationResultFactory makes for the operation's authorization.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.acceptSummary

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder

internal class AcceptSummaryPresentation(
    private val entryModel: BlikAcceptTransferRequestSummary,
    private val blikAcceptTransferRequestUseCase: PostprocessedUseCase,
    private val blikRepository: BlikApiService,
    private val authorizationResultFactory: (FeatureAction) -> ProcessResultMapper,
) : BasePresentation(), SummaryPresenter {

    /**
     * Built once at construction, so the summary stays fixed for the presentation's lifetime.
     */
    private val summary = AcceptSummaryRowMapper.buildSummary(entryModel)

    override fun createSummary(entity: Placeholder): SummaryAction {
        // Only Proceed, the accept button's entity, starts the operation. Any other entity goes to
        // handleUnhandledInteraction with Close as the fallback.
        return when (entity) {
            is SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    val type = FeatureAction.BlikAction.TransferRequestAction.AcceptReceived(
                        entryModel.transferId,
                        entryModel.phoneNumber,
                        entryModel.hideRetryButton)
                    val params = ExecuteOperationUseCaseParams(
                        type,
                        {
                            // The lambda is stored in the params, not called here, so the accept
                            // request is sent only when the use case invokes it.
                            blikRepository.acceptTransfer(entryModel.transferId, entryModel.toRequest())
                        }
                    )
                    val result = blikAcceptTransferRequestUseCase.execute(params)
                    // The mapper is chosen from params.getAuthorization(), and its mapped result
                    // becomes the task's value.
                    authorizationResultFactory(params.getAuthorization()).mapResult(result)
                }
            )

            else -> handleUnhandledInteraction(entity, {
                SummaryAction.Close
            })
        }
    }

    override fun getState(): ProcessSummaryModel = summary

}
