/*
 * Builds the tax transfer summary screen and turns its two confirming actions into authorized
 * submissions. The screen model is built once, at construction, by TaxTransferSummaryMapper from
 * the injected summary, and getState returns it. createSummary maps Proceed or SaveLater to a
 * ShowAuthorizationResult whose GuardedTask builds a TaxTransferRequest and passes it to submit.
 * submit hands the repository call to the execute-operation use case and maps its outcome through
 * the result mapper.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.unhandled
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.repository.TaxTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxDeclarationDataRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

/**
 * The same TaxTransferSummary feeds both the displayed rows and every request built here, so what
 * is shown is what gets sent.
 */
class TaxTransferSummaryPresenter(
    private val taxTransferSummaryModel: TaxTransferSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    val transferTaxRepository: TaxTransferRepository2,
    private val executeOperationUseCase: PostprocessedUseCase
) : BasePresentation(),
    SummaryPresenter {

    /**
     * The action type follows isWaiting. A waiting request is tagged SaveTransfer without the
     * request itself, and any other request is tagged MakeTransfer carrying it. The repository
     * call is passed to the use case as a lambda, and its outcome goes through a mapper obtained
     * from the supplier on each submission.
     */
    private suspend fun submit(request: TaxTransferRequest) =
        authorizationResultFactory.get().mapResult(
            executeOperationUseCase(
                ExecuteOperationUseCaseParams(
                    actionType =
                        if (request.isWaiting)
                            FeatureAction.SaveTransfer(TransferType.TAX_TRANSFER)
                        else
                            FeatureAction.MakeTransfer(
                                TransferType.TAX_TRANSFER,
                                request
                            )
                ) { transferTaxRepository.submitTaxTransfer(request) }
            )
        )

    /**
     * Proceed and SaveLater differ only in saveValues, which saves the transfer for later (a waiting
     * transfer). The e-mail notification is sent exactly when the common summary carries a
     * confirmation address.
     */
    private fun createTaxTransferRequest(summary: TaxTransferSummary, saveValues: Boolean) =
        TaxTransferRequest(
            sourceProduct = summary.commonSummary.product,
            recipientAddress = summary.commonSummary.reference,
            recipientId = summary.commonSummary.recipient,
            recipientName = summary.commonSummary.recipientName,
            saveRecipient = summary.commonSummary.recipientSave,
            isWaiting = saveValues,
            retryIfLackOfFunds = summary.commonSummary.shouldRetry,
            recipientAccountNumber = summary.commonSummary.accountNumber,
            priority = summary.commonSummary.priority,
            taxDeclarationData =
                TaxDeclarationDataRequest(
                    formType = summary.taxFormType.formType,
                    emitterName = summary.emitterName,
                    payerAddress = summary.emitterAddress,
                    year = summary.period.year.toString(),
                    periodType = summary.periodType,
                    settlementValue = TransferPeriodMapper.formatPeriod(summary.period),
                    taxIdentifierType = summary.taxIdentifierType,
                    taxIdentifier = summary.taxIdentifier,
                    obligationIdentifier = summary.obligationIdentifier,
                    taxOffice = summary.taxOffice?.id
                ),
            amount = summary.commonSummary.amount,
            paymentDate = summary.selectedDate,
            sendNotificationToEmail = summary.commonSummary.emailConfirmation != null
        )

    /**
     * Only Proceed and SaveLater start a submission. Any other placeholder goes through unhandled
     * with NoAction as its fallback.
     */
    override fun createSummary(entity: Placeholder) =
        when (entity) {
            // Proceed builds the request with saveValues false, so isWaiting is false and submit
            // tags it MakeTransfer.
            SummaryActionBase.Proceed -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // The request is built inside the task's block, from the summary model held
                    // since construction.
                    createTaxTransferRequest(
                        summary = taxTransferSummaryModel,
                        saveValues = false
                    ).let { submit(it) }
                }
            )

            // SaveLater sets saveValues true, so the request is a waiting transfer and submit tags
            // it SaveTransfer.
            SummaryActionBase.SaveLater -> SummaryAction.ShowAuthorizationResult(
                GuardedTask {
                    // Apart from isWaiting, this request carries the same fields as the Proceed
                    // request.
                    createTaxTransferRequest(
                        summary = taxTransferSummaryModel,
                        saveValues = true
                    ).let { submit(it) }
                }
            )

            else -> entity.unhandled { SummaryAction.NoAction }
        }

    /**
     * Returns the model built at construction. A call never rebuilds it.
     */
    override fun getState() = state
    /**
     * The rows are built once. A later change to the summary model's mutable contents, if it has
     * any, would not show here.
     */
    private val state =
        TaxTransferSummaryMapper.buildSummary(
            input = taxTransferSummaryModel
        )
}
