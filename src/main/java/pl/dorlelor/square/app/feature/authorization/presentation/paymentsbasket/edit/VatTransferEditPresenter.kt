/*
 * Presents the summary of a VAT transfer edited in the payments basket, and sends the edit when
 * the user proceeds. The summary model is built once from the VAT edit summary and returned by
 * getState. On the Proceed action, createSummary returns a guarded task. That task wraps a
 * repository update in an operation tagged as a VAT transfer edit, runs it through the use case
 * and turns the confirmation result into an authorization result with the supplied mapper. The
 * private top-level helpers at the end only rename arguments, so the call sites read in the
 * presenter's terms.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Holds no mutable state of its own. Everything it sends is read from vatTransferSummaryModel,
 * whose transactionId names the waiting transfer to update.
 */
class VatTransferEditPresenter(
    private val vatTransferSummaryModel: VatTransferEditSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val paymentsBasketRepository: WaitingTransferRepository,
) : BasePresentation(), SummaryPresenter {

    /**
     * Built once when the presenter is constructed, and getState returns this same object on every
     * call.
     */
    private val summary: ProcessSummaryModel = VatTransferSummaryFactory.instance.createSummary(
        vatTransferSummaryModel,
    )

    /**
     * The edit lives inside the GuardedTask lambda, so creating the ShowAuthorizationResult action
     * does not send anything by itself.
     */
    override fun createSummary(entity: Placeholder): SummaryAction =
        when (entity) {
            is SummaryActionBase.Proceed -> {
                SummaryAction.ShowAuthorizationResult(
                    processTask = GuardedTask {
                        // Both the use case call and the mapping sit inside this try, so an
                        // ApiException from either ends in the catch; other exception types are
                        // not caught here.
                        try {
                            // The request lambda is not called here. It is handed to the use case
                            // as the operation, and buildTransferVatEditable reads the model only
                            // when that lambda runs.
                            val operation = ExecuteOperationUseCaseParams(
                                action = FeatureAction.EditTransfer(TransferType.VAT_TRANSFER),
                                request = {
                                    paymentsBasketRepository.updateWaitingTransfer(
                                        waitingTransferId = vatTransferSummaryModel.transactionId,
                                        request = EditWaitingTransferRequest(
                                            transferVatEditable = buildTransferVatEditable(),
                                        ),
                                    )
                                },
                            )
                            // The mapper is taken from the supplier at this point, and again in
                            // the catch, rather than once at construction.
                            authorizationResultFactory.get().mapResult(
                                result = executeOperationUseCase.execute(operation),
                            )
                        } catch (apiException: ApiException) {
                            // API failures are mapped to a result instead of propagating
                            authorizationResultFactory.get()
                                .mapResult(
                                    result = ConfirmationResult.CompletedResult(
                                        error = apiException,
                                    ),
                                )
                        }
                    },
                )
            }

            else -> {
                // Every entity other than Proceed lands here, and a lambda yielding Close is
                // passed to handleUnhandledInteraction.
                handleUnhandledInteraction(entity) {
                    SummaryAction.Close
                }
            }
        }

    /**
     * Returns the model created at construction without rebuilding it.
     */
    override fun getState(): ProcessSummaryModel = summary

    /**
     * Arguments are positional and follow the constructor of TransferVatEditable: the VAT part, the
     * invoice and its issuer, then the recipient's account, the title and the whole amount from the
     * transfer's common summary.
     */
    private fun buildTransferVatEditable() =
        EditWaitingTransferRequest.TransferVatEditable(
            vatTransferSummaryModel.vatSummary.vatAmount,
            vatTransferSummaryModel.vatSummary.invoiceNumber,
            vatTransferSummaryModel.vatSummary.invoiceIssuerIdentifierType,
            vatTransferSummaryModel.vatSummary.invoiceIssuerIdentifier,
            vatTransferSummaryModel.vatSummary.commonSummary.recipientAccountNumber,
            vatTransferSummaryModel.vatSummary.commonSummary.title,
            vatTransferSummaryModel.vatSummary.commonSummary.amount,
            vatTransferSummaryModel.sendNotificationToEmail,
        )
}

// The operation's parts under the argument names this presenter passes.

/** The operation: its feature action and the call that performs it. */
private fun ExecuteOperationUseCaseParams(action: FeatureAction, request: suspend () -> ConfirmationResult) =
    ExecuteOperationUseCaseParams(operationType = action, operation = request)

/** The waiting transfer's update, under the id's name this presenter gives it. */
private suspend fun WaitingTransferRepository.updateWaitingTransfer(waitingTransferId: String, request: EditWaitingTransferRequest) =
    updateWaitingTransfer(id = waitingTransferId, request = request)

/** The edit request carrying the VAT transfer's editable part. */
private fun EditWaitingTransferRequest(transferVatEditable: EditWaitingTransferRequest.TransferVatEditable) =
    EditWaitingTransferRequest(vat = transferVatEditable)
