package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.domestic.DomesticTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic.DomesticTransferExecuteUseCaseParams
import pl.dorlelor.square.app.feature.summary.SummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class DomesticTransferSummaryPresenter(
    val domesticTransferSummaryModel: DomesticTransferSummary,
    private val authorizationResultFactory: ValueSupplier<*>,
    private val domesticTransferExecuteUseCase: PostprocessedUseCase
) : BasePresentation(), SummaryPresenter, SummaryScreen {

    /**
     * Built once at construction, so getState returns the same summary even if the model's fields
     * change later.
     */
    private val summary = TransferSummaryRowFactory.buildSummary(domesticTransferSummaryModel)

    override fun getState() = summary

    override fun createSummary(entity: Placeholder): SummaryAction {
        // Both tasks build their request from the same model. The first sends at once (postponed =
        // false), and the second saves it for later (postponed = true).
        return buildSummary(
            this,
            entity,
            GuardedTask { runTransfer(toRequest(domesticTransferSummaryModel, postponed = false)) },
            GuardedTask { runTransfer(toRequest(domesticTransferSummaryModel, postponed = true)) }
        )
    }

    /**
     * The use case result is mapped through a value fetched from authorizationResultFactory on
     * each run, not a cached one.
     */
    private suspend fun runTransfer(request: DomesticTransferRequest) =
        authorizationResultFactory.get().mapResult(domesticTransferExecuteUseCase(DomesticTransferExecuteUseCaseParams(request)))

    private fun toRequest(
        model: DomesticTransferSummary,
        postponed: Boolean
    ): DomesticTransferRequest {
        val common = model.commonSummary
        // paymentDate and settlementType come from the model itself, and the rest come from
        // commonSummary. emailToSend is true only when an email confirmation is set.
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
