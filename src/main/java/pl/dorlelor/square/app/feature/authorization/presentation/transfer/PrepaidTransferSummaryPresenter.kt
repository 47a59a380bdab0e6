/*
 * Turns a prepaid top-up summary into summary screen state and, on proceed, into an authorization
 * task that submits the top-up. The state comes from the prepaid summary mapper once, at
 * construction. Authorization wraps the request in a prepaid make-transfer action with a submit
 * callback and runs it through the postprocessing use case. The confirmation result is then mapped
 * to a presentation result, and other interactions fall back to the prepaid close action.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.PrepaidTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class PrepaidTransferSummaryPresenter(
    private val transferSummaryModel: PrepaidTransferSummary,
    private val authorizationResultFactory: ValueSupplier<out ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val transferPrepaidRepository: PrepaidTransferRepository2
) : BasePresentation(), SummaryPresenter {

    override fun getState() = state
    /**
     * Built once in the constructor; getState returns the same instance every time.
     */
    private val state: ProcessSummaryModel = PrepaidSummaryMapper.toSummary(transferSummaryModel)

    /**
     * The repository is called only if the use case invokes the submit lambda. The mapper is
     * fetched from the supplier on each call, and a use case result that is not a
     * ConfirmationResult makes the cast throw.
     */
    private suspend fun authorizeTransfer(entity: PrepaidTransferRequest): PresentationResult {
        val transferParams = ExecuteOperationUseCaseParams(
            FeatureAction.MakeTransfer(TransferType.PREPAID_TRANSFER, entity)
        ) {
            transferPrepaidRepository.submitPrepaidTransfer(entity)
        }

        return authorizationResultFactory.get()
            .mapResult(executeOperationUseCase.execute(transferParams) as ConfirmationResult)
    }

    /**
     * The named arguments select the private factory at the end of this file. The summary's
     * description becomes the request's recipient name, its recipient details become
     * transferRecipient, and the save flag may be null.
     */
    private fun createTransferRequest(transferSummaryModel: PrepaidTransferSummary) = PrepaidTransferRequest(
        recipient = transferSummaryModel.recipient,
        saveRecipient = transferSummaryModel.isRecipientSave,
        phoneNumber = transferSummaryModel.phoneNumber,
        product = transferSummaryModel.product,
        paymentDate = transferSummaryModel.selectedDate,
        amount = transferSummaryModel.amount,
        note = transferSummaryModel.description
    )

    /**
     * Only the proceed action starts authorization; any other placeholder goes to the
     * unhandled-interaction helper, whose result is cast to SummaryAction.
     */
    override fun createSummary(entity: Placeholder): SummaryAction =
        when (entity) {
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                task = GuardedTask {
                    // The request is built lazily, inside the task, not when the proceed action is
                    // returned.
                    authorizeTransfer(createTransferRequest(transferSummaryModel))
                }
            )

            else -> handleUnhandledInteraction(entity, PrepaidEmptySummaryAction) as SummaryAction
        }
}

/**
 * Renames the summary's recipientSave flag for the request factory's saveRecipient argument.
 */
private val PrepaidTransferSummary.isRecipientSave get() = recipientSave

/** The request under the names the presenter gives its fields: the note is the recipient name, the request's description. */
private fun PrepaidTransferRequest(
    recipient: pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails?,
    saveRecipient: Boolean?,
    phoneNumber: pl.dorlelor.square.app.common.domain.PhoneNumber,
    product: pl.dorlelor.square.app.common.domain.BaseProduct,
    paymentDate: kotlinx.datetime.LocalDate,
    amount: pl.dorlelor.square.app.common.domain.Money,
    note: String,
) = PrepaidTransferRequest(
    transferRecipient = recipient,
    saveRecipient = saveRecipient,
    recipientPhone = phoneNumber,
    sourceProduct = product,
    paymentDate = paymentDate,
    amount = amount,
    recipientName = note,
)
