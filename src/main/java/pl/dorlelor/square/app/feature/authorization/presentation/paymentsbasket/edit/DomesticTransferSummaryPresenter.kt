/*
 * Drives the summary screen for editing a waiting domestic transfer. The display model is built
 * once from the edit summary, and getState returns it. createSummary turns a Proceed interaction
 * into an authorization-result action. That action's deferred task runs the post-processing use
 * case, whose operation updates the waiting transfer by its transaction id. The use case's result,
 * or a caught ApiException, is then mapped by the result mapper; any other interaction ends in
 * Close.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class DomesticTransferSummaryPresenter(
    private val domesticTransferSummaryModel: DomesticTransferEditSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val paymentsBasketRepository: WaitingTransferRepository2
) : BasePresentation(), SummaryPresenter {

    /**
     * Built at construction, so the model is fixed for the presenter's life and getState returns
     * the same instance on every call.
     */
    private val summary = DomesticTransferSummaryFactory.createSummary(input = domesticTransferSummaryModel)

    override fun createSummary(entity: Placeholder): SummaryAction {
        // Proceed is matched by equality here, and only that value starts the edit.
        if (entity == SummaryActionBase.Proceed) {
            // The edit is not started here; it sits in the task lambda of the returned
            // GuardedTask.
            return SummaryAction.ShowAuthorizationResult(
                guardedTask = GuardedTask(
                    task = {
                        try {
                            // The repository call is handed over as the operation lambda rather
                            // than invoked directly, and EditTransfer with TransferType.TRANSFER
                            // labels the operation for the use case.
                            val params = ExecuteOperationUseCaseParams(
                                operationType = FeatureAction.EditTransfer(TransferType.TRANSFER),
                                operation = {
                                    paymentsBasketRepository.updateWaitingTransfer(
                                        id = domesticTransferSummaryModel.transactionId,
                                        request = createEditRequest()
                                    )
                                }
                            )
                            // The mapper is fetched from the supplier each time the task runs,
                            // then turns the use case's result into the task's result.
                            authorizationResultFactory.get().mapResult(executeOperationUseCase.execute(params))
                        } catch (apiException: ApiException) {
                            // An ApiException from execute or from the update is wrapped as a
                            // completed result carrying the error and mapped like any other
                            // result; other exception types are not caught here.
                            authorizationResultFactory.get().mapResult(ConfirmationResult.CompletedResult(error = apiException))
                        }
                    }
                )
            )
        }

        return InteractionUtils.handleUnhandledInteraction(placeholder = entity) {
            SummaryAction.Close
        }
    }

    override fun getState(): ProcessSummaryModel
        = summary

    /**
     * The domestic part of the request gets title and amount from the common summary and the email
     * notification flag from the edit model; the transaction id travels separately as the update's
     * id.
     */
    private fun createEditRequest() =
        EditWaitingTransferRequest(
            domestic = EditWaitingTransferRequest.TransferDomesticEditable(
                title = domesticTransferSummaryModel.domesticSummary.commonSummary.title,
                amount = domesticTransferSummaryModel.domesticSummary.commonSummary.amount,
                sendNotificationToEmail = domesticTransferSummaryModel.sendNotificationToEmail
            )
        )
}
