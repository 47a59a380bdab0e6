/*
 * Presents the summary screen for a foreign transfer and submits the transfer when the user
 * proceeds. The summary rows are built once from the ForeignTransferSummary when the presenter is
 * constructed, and getState serves them unchanged. On the Proceed interaction, createSummary
 * returns an authorization-result action. That action's task turns the same summary into a
 * ForeignTransferRequest, sends it through the repository and maps the outcome with a mapper taken
 * from the supplier. Any other interaction goes to the shared unhandled-interaction handler, with
 * closing as the fallback.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.ForeignTransferRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Interaction
import pl.dorlelor.square.lib.ValueSupplier

internal class ForeignTransferSummaryPresenter(
    private val foreignTransferSummary: ForeignTransferSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val transferForeignRepository: ForeignTransferRepository
) : BasePresentation(), SummaryPresenter {

    /**
     * Built eagerly from the constructor argument, and getState returns this one instance on every
     * call instead of rebuilding it.
     */
    private val summary = ForeignTransferSummaryRows.buildSummary(foreignTransferSummary)

    /**
     * The bank is assembled from the entered BIC/SWIFT, name and address, not from transferInfo.
     * sendNotificationToEmail is true exactly when emailConfirmation is set.
     */
    private fun ForeignTransferSummary.toRequest(): ForeignTransferRequest {
        // Fields are carried across under new names: recipientSave becomes saveRecipient,
        // feeCoverType becomes the transfer charges, feePaymentProduct becomes the commission
        // account and selectedDate becomes the payment date.
        return ForeignTransferRequest(
            title = title,
            recipientName = recipientName,
            recipientAddress = recipientAddress,
            transferRecipient = transferRecipient,
            saveRecipient = recipientSave,
            recipientAccountNumber = recipientAccountNumber,
            bank = Bank(
                bicOrSwift = bicOrSwift,
                name = recipientBankName,
                address = recipientBankAddress
            ),
            transferCharges = feeCoverType,
            commissionAccount = feePaymentProduct,
            additionalInfo = additionalInfo,
            sourceProduct = sourceProduct,
            paymentDate = selectedDate,
            amount = amount,
            sendNotificationToEmail = emailConfirmation != null
        )
    }

    private suspend fun submitTransfer(request: ForeignTransferRequest): PresentationResult {
        // A fresh mapper is requested from the supplier on each submission, before the repository
        // call; if that call throws, the exception leaves this function and no mapping takes
        // place.
        val mapper = authorizationResultFactory.get()
        val result = transferForeignRepository.submitForeignTransfer(request)
        return mapper.mapResult(result)
    }

    override fun createSummary(
        entity: Interaction
    ): SummaryAction {
        return when (entity) {
            // Only this interaction leads to a submission, and it is matched by equality against
            // the Proceed object.
            SummaryActionBase.Proceed -> {
                SummaryAction.ShowAuthorizationResult(
                    GuardedTask {
                        // The request is built inside the task's block from the constructor's
                        // summary, so every run of the block sends the same values.
                        val request = foreignTransferSummary.toRequest()

                        submitTransfer(request)
                    }
                )
            }

            else -> entity.handleUnhandledInteraction(
                fallback = { SummaryAction.Close }
            )
        }
    }

    override fun getState(): ProcessSummaryModel {
        return summary
    }
}

/** The shared handler under the argument name this presenter passes (the action for any other interaction). */
private fun <T> Any?.handleUnhandledInteraction(fallback: () -> T): T = handleUnhandledInteraction(actionFactory = fallback)
