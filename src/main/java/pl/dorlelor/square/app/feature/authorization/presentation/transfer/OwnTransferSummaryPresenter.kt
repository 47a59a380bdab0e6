/*
 * Drives the own-transfer summary screen: it builds the display state once from the
 * OwnTransferSummary and supplies the confirm and cancel actions. Both actions turn the same
 * summary into an OwnTransferRequest that differs only in isWaiting, and run it through
 * executeOperationUseCase. There isWaiting picks the authorization kind, and the operation submits
 * the request through OwnTransferRepository2. The use case result is then converted by a
 * ProcessResultMapper fetched from the supplier. The private top-level functions at the end only
 * rename arguments between this class and the calls it makes.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.OwnTransferRepository2
import pl.dorlelor.square.app.feature.summary.SummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

internal class OwnTransferSummaryPresenter(
    private val ownTransferSummaryModel: OwnTransferSummary,
    private val authorizationResultFactory: ValueSupplier<out ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val transferOwnRepository: OwnTransferRepository2,
) : BasePresentation(), SummaryPresenter, SummaryScreen {

    override fun getState() = state
    /**
     * Computed once while the presenter is constructed, so getState returns the same model on
     * every call.
     */
    private val state: ProcessSummaryModel = OwnTransferSummaryFactory.createSummary(ownTransferSummaryModel)

    override fun createSummary(entity: Placeholder): SummaryAction {
        return createSummaryState(
            actions = this,
            entity = entity,
            takeConfirmationAction = GuardedTask {
                executeTransfer(request = ownTransferSummaryModel.toTransferRequest(isWaiting = false))
            },
            takeCancelAction = GuardedTask {
                executeTransfer(request = ownTransferSummaryModel.toTransferRequest(isWaiting = true))
            },
        )
    }

    private suspend fun executeTransfer(request: OwnTransferRequest) = run {
        // The mapper is requested from the supplier on every execution rather than held from
        // construction.
        val mapper = authorizationResultFactory.get()

        executeOperationUseCase
            .process(
                params = ExecuteOperationUseCaseParams(
                    // A waiting transfer is only saved, otherwise it is made right away
                    authorization =
                        if (request.isWaiting) FeatureAction.SaveTransfer(TransferType.OWN_TRANSFER)
                        else FeatureAction.MakeTransfer(TransferType.OWN_TRANSFER, request),
                    operation = { transferOwnRepository.submitOwnTransfer(transferRequest = request) }
                )
            )
            .let(mapper::mapResult)
    }

    /**
     * Copies the summary field by field; isWaiting is the only value not taken from the summary,
     * so a confirm and a cancel from the same screen produce requests that differ only in that
     * flag.
     */
    private fun OwnTransferSummary.toTransferRequest(isWaiting: Boolean): OwnTransferRequest {
        return OwnTransferRequest(
            title = title,
            amount = amount,
            transferDate = selectedDate,
            sourceProduct = sourceProduct,
            targetProduct = destination,
            priority = priority,
            retry = shouldRetry,
            isWaiting = isWaiting,
            isNotificationRequested = emailConfirmation != null,
        )
    }
}

/** The summary action under the argument names createSummary passes: Proceed confirms, SaveLater saves for later. */
private fun createSummaryState(
    actions: SummaryScreen,
    entity: Placeholder,
    takeConfirmationAction: GuardedTask,
    takeCancelAction: GuardedTask,
): SummaryAction = with(actions) { createSummaryState(entity, takeConfirmationAction, takeCancelAction) }

/**
 * Forwards to the repository's submitOwnTransfer, only renaming the argument from transferRequest
 * to request.
 */
private suspend fun OwnTransferRepository2.submitOwnTransfer(transferRequest: OwnTransferRequest) =
    submitOwnTransfer(request = transferRequest)

/** The request under the argument names toTransferRequest passes. */
private fun OwnTransferRequest(
    title: String?,
    amount: Money,
    transferDate: LocalDate,
    sourceProduct: BaseProduct,
    targetProduct: BaseProduct,
    priority: Transfer.PriorityType?,
    retry: Boolean?,
    isWaiting: Boolean,
    isNotificationRequested: Boolean,
) = OwnTransferRequest(
    title = title,
    amount = amount,
    paymentDate = transferDate,
    sourceProduct = sourceProduct,
    targetProduct = targetProduct,
    priority = priority,
    shouldRetry = retry,
    isWaiting = isWaiting,
    sendNotificationToEmail = isNotificationRequested,
)
