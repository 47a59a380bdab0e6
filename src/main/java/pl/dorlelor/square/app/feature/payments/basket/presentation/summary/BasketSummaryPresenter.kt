/*
 * Presents the basket summary screen for the selected payments and turns the screen's button
 * actions into summary actions. The summary model is built once from the constructor arguments and
 * returned as the screen state. Proceed wraps the creation of a waiting transfer from the selected
 * transaction ids and basket identifier in a guarded task. That task runs through the operation
 * use case, and its result, or a caught API error, is mapped into an authorization result. Draft,
 * Complete and any other action map straight to retry, finish or close handling.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.summary

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.payments.basket.BasketIdentifierResponse
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.PaymentsBasket
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class BasketSummaryPresenter(
    private val selectedPayments: List<PaymentsBasket.PaymentBasketItem>,
    transferFees: PrognoseFeeAndTimeModel,
    private val basketIdentifier: BasketIdentifierResponse?,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val paymentsBasketRepository: WaitingTransferRepository2,
) : BasePresentation(), BasketSummaryScreen {
    /**
     * Built eagerly at construction, so the date row shows the moment the presenter was created,
     * not when the state is read.
     */
    val summary = BasketSummaryMapper.buildSummary(
        selectedPayments = selectedPayments,
        transferFees = transferFees,
        response = basketIdentifier,
    )

    override fun getState() = summary

    /**
     * Ids keep the order of the selected payments. The identifier is null when there is no basket
     * identifier response.
     */
    private fun buildWaitingTransferRequest(): MakeWaitingTransferRequest {
        val ids = selectedPayments.map { it.model.transactionId }

        return MakeWaitingTransferRequest(
            transactionIds = ids,
            identifier = basketIdentifier?.basketIdentifier,
        )
    }

    override fun createSummary(entity: Placeholder): SummaryAction {
        return when (entity) {
            // Nothing runs here: the request is built and sent only when the guarded task invokes
            // its function.
            SummaryActionBase.Proceed -> {
                SummaryAction.ShowAuthorizationResult(
                    task = GuardedTask(
                        function = {
                            try {
                                // Built inside the try, so an API error raised while building the
                                // request is also mapped rather than thrown.
                                val request = buildWaitingTransferRequest()

                                // The repository call is passed as a lambda, so the use case
                                // decides when it runs.
                                val params = ExecuteOperationUseCaseParams(
                                    action = FeatureAction.Load,
                                    operation = { paymentsBasketRepository.createWaitingTransfer(request) },
                                )
                                val result = executeOperationUseCase.execute(params)

                                // Gets the mapper from the supplier at the moment of mapping, both
                                // on success and on error.
                                authorizationResultFactory.get().mapResult(result)
                            } catch (exception: ApiException) {
                                // Only ApiException is caught. It is wrapped as a completed
                                // confirmation result so the user still sees an outcome, while
                                // other exceptions leave the task.
                                authorizationResultFactory.get()
                                    .mapResult(ConfirmationResult.CompletedResult(exception))
                            }
                        },
                    ),
                )
            }

            SummaryActionBase.Draft -> {
                // The Draft button maps to retry.
                SummaryAction.Retry.Instance
            }

            SummaryActionBase.Complete -> {
                // The Complete button maps to finish.
                SummaryAction.Finish.Instance
            }

            else -> {
                // Any other placeholder goes to the shared unhandled-interaction handler, with
                // close as the action it falls back to.
                entity.handleUnhandledInteraction { SummaryAction.Close.Instance }
            }
        }
    }
}

/** The request under the argument names the presenter passes: the selected transactions' ids and the basket identifier. */
private fun MakeWaitingTransferRequest(transactionIds: List<String>, identifier: Int?) =
    MakeWaitingTransferRequest(transactionsId = transactionIds, basketIdentifier = identifier)

/** A waiting transfer is sent by its id. */
private val WaitingTransfersListResponse.TransferWaiting.transactionId: String get() = id

/** The summary actions' single instances, as the Java form (INSTANCE) names them. */
private val SummaryAction.Retry.Instance get() = this
/**
 * The finish action's single instance, returned as it is.
 */
private val SummaryAction.Finish.Instance get() = this
/**
 * The close action's single instance, returned as it is.
 */
private val SummaryAction.Close.Instance get() = this
