/*
 * Presents the summary of a domestic transfer and turns the user's choice into an executed
 * request. The summary rows are built once from the summary model. createSummary hands the screen
 * two guarded tasks, one that sends the transfer at once and one that saves it for later. Both map
 * the same model into a DomesticTransferRequest, differing only in the postponed flag, run the
 * execute use case, and pass its result through a freshly obtained ProcessResultMapper.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic.DomesticTransferExecuteUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * Acts as both the summary presenter and the screen, passing itself to buildSummary so that
 * createSummaryState is called on this instance.
 */
class DomesticTransferSummaryPresenter(
    val domesticTransferSummaryModel: DomesticTransferSummary,
    private val authorizationResultFactory: ValueSupplier<out ProcessResultMapper>,
    private val domesticTransferExecuteUseCase: PostprocessedUseCase
) : BasePresentation(), SummaryPresenter, SummaryScreen {

    /**
     * Computed at construction, so later changes inside domesticTransferSummaryModel do not reach
     * the rows.
     */
    private val summary = TransferSummaryRowFactory.buildSummary(domesticTransferSummaryModel)

    /**
     * Returns the same model instance on every call.
     */
    override fun getState() = summary

    /**
     * The first task goes to onProceed (postponed false) and the second to onSaveLater (postponed
     * true); the request is built when a task runs, not when the summary is created.
     */
    override fun createSummary(entity: Placeholder): SummaryAction {
        return buildSummary(
            this,
            entity,
            GuardedTask { runTransfer(toRequest(domesticTransferSummaryModel, postponed = false)) },
            GuardedTask { runTransfer(toRequest(domesticTransferSummaryModel, postponed = true)) }
        )
    }

    /**
     * authorizationResultFactory.get() is called on every run, so each execution maps its result
     * with the mapper supplied at that moment.
     */
    private suspend fun runTransfer(request: DomesticTransferRequest) =
        authorizationResultFactory.get().mapResult(domesticTransferExecuteUseCase(DomesticTransferExecuteUseCaseParams(request)))

    private fun toRequest(
        model: DomesticTransferSummary,
        postponed: Boolean
    ): DomesticTransferRequest {
        // Most fields come from commonSummary; only settlementType and paymentDate are read from
        // the domestic model itself.
        val common = model.commonSummary
        // emailToSend is true whenever any email confirmation is present, whatever its content.
        return DomesticTransferRequest(
            title = common.title,
            description = common.description,
            reference = common.reference,
            recipient = common.recipient,
            recipientSave = common.isRecipientSave,
            retry = common.shouldRetry,
            accountNumber = common.accountNumber,
            settlementType = model.settlementType,
            settlementTypePriority = common.priority,
            product = common.product,
            paymentDate = model.selectedDate,
            amount = common.amount,
            postponed = postponed,
            emailToSend = common.emailConfirmation != null
        )
    }
}

/** The summary action in the call form createSummary uses: Proceed sends at once, SaveLater saves for later. */
private fun buildSummary(screen: SummaryScreen, entity: Placeholder, onProceed: GuardedTask, onSaveLater: GuardedTask): SummaryAction =
    with(screen) { createSummaryState(entity, onProceed, onSaveLater) }

/** Whether the recipient is to be saved, as toRequest reads it. */
private val TransferSummary.isRecipientSave get() = recipientSave

/**
 * The request under the argument names toRequest passes. As in the request and the summary, the description is the
 * recipient's name and the reference the recipient's address; postponed is the waiting flag.
 */
private fun DomesticTransferRequest(
    title: String?,
    description: String,
    reference: String?,
    recipient: RecipientDetails?,
    recipientSave: Boolean,
    retry: Boolean?,
    accountNumber: AccountNumber,
    settlementType: Transfer.Mode?,
    settlementTypePriority: Transfer.PriorityType?,
    product: BaseProduct,
    paymentDate: LocalDate,
    amount: Money,
    postponed: Boolean,
    emailToSend: Boolean,
) = DomesticTransferRequest(
    title = title,
    recipientName = description,
    recipientAddress = reference,
    transferRecipient = recipient,
    saveRecipient = recipientSave,
    shouldRetry = retry,
    recipientAccountNumber = accountNumber,
    settlementType = settlementType,
    priority = settlementTypePriority,
    sourceProduct = product,
    paymentDate = paymentDate,
    amount = amount,
    isWaiting = postponed,
    sendNotificationToEmail = emailToSend,
)
