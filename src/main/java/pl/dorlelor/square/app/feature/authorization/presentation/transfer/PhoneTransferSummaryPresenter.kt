/*
 * Turns a phone transfer summary into summary screen state and, when the user proceeds, into an
 * authorization task that submits the transfer. The screen state is built once at construction and
 * is only read afterwards. On proceed, the model is mapped to a request. The request is wrapped as
 * an SMS make-transfer action with a submit callback and run through the postprocessing use case,
 * and the confirmation result is mapped to a presentation result. Other interactions go to the
 * shared unhandled-interaction helper, with the close action as fallback.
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
import pl.dorlelor.square.app.feature.payments.transfers.phone.PhoneTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.PhoneTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class PhoneTransferSummaryPresenter(
    val phoneTransferSummaryModel: PhoneTransferSummary,
    private val authorizationResultFactory: ValueSupplier<out ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val transferPhoneRepository: PhoneTransferRepository2
) : BasePresentation(), SummaryPresenter {

    override fun getState() = state
    /**
     * Built once in the constructor, so every getState call returns this same instance; it is
     * never rebuilt.
     */
    private val state: ProcessSummaryModel = TransferSummaryFactory.buildSummary(phoneTransferSummaryModel)

    /**
     * The submit lambda is passed to the use case here, not called, so the repository is hit only
     * if the use case invokes it.
     */
    private suspend fun authorizeTransfer(entity: PhoneTransferRequest): PresentationResult {
        val transferParams = ExecuteOperationUseCaseParams(
            FeatureAction.MakeTransfer(TransferType.SMS_TRANSFER, entity)
        ) {
            transferPhoneRepository.submitPhoneTransfer(entity)
        }

        // A mapper is fetched from the supplier on each authorization. The use case result must be
        // a ConfirmationResult, otherwise the cast throws ClassCastException.
        return authorizationResultFactory.get()
            .mapResult(executeOperationUseCase.execute(transferParams) as ConfirmationResult)
    }

    /**
     * The named arguments recipient and product select the private factory below rather than the
     * request's constructor. The model's recipient name becomes the request's recipient name, and
     * its recipient details go to transferRecipient.
     */
    private fun createTransferRequest(summaryModel: PhoneTransferSummary) = PhoneTransferRequest(
        title = summaryModel.title,
        recipient = summaryModel.recipientName,
        transferRecipient = summaryModel.transferRecipient,
        recipientPhone = summaryModel.recipientPhone,
        product = summaryModel.sourceProduct,
        paymentDate = summaryModel.selectedDate,
        amount = summaryModel.amount
    )

    /**
     * Only the proceed action starts authorization; any other placeholder is handed to the helper,
     * whose result is cast to SummaryAction.
     */
    override fun createSummary(entity: Placeholder): SummaryAction =
        when (entity) {
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // The request is built lazily, inside the task, not when the proceed action is
                    // returned.
                    authorizeTransfer(createTransferRequest(phoneTransferSummaryModel))
                }
            )

            else -> handleUnhandledInteraction(entity, PhoneEmptySummaryAction) as SummaryAction
        }
}

/**
 * Exposes the summary's recipient details under the name the request factory expects.
 */
private val PhoneTransferSummary.transferRecipient get() = recipient

/** The request under the names the presenter gives its fields: recipient is the recipient's name, product the source product. */
private fun PhoneTransferRequest(
    title: String?,
    recipient: String,
    transferRecipient: pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails?,
    recipientPhone: pl.dorlelor.square.app.common.domain.PhoneNumber,
    product: pl.dorlelor.square.app.common.domain.BaseProduct,
    paymentDate: kotlinx.datetime.LocalDate,
    amount: pl.dorlelor.square.app.common.domain.Money,
) = PhoneTransferRequest(
    title = title,
    recipientName = recipient,
    transferRecipient = transferRecipient,
    recipientPhone = recipientPhone,
    sourceProduct = product,
    paymentDate = paymentDate,
    amount = amount,
)
