/*
 * Drives the summary screen for editing a waiting tax transfer, in the same shape as the domestic
 * presenter. The display model is built once and returned by getState. A Proceed interaction
 * yields an authorization-result action whose task runs the repository update through the
 * post-processing use case and maps its result. Private helpers below adapt names: the tax
 * summary's fields are read under edit-side names and then translated back into a
 * TaxDeclarationDataRequest. Small wrappers also forward the repository call and build the failed
 * completed result.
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
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferPeriodMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.basket.EditWaitingTransferRequest
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditSummary
import pl.dorlelor.square.app.feature.payments.transfers.repository.WaitingTransferRepository2
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxDeclarationDataRequest
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferSummary

class TaxTransferSummaryPresenter(
    private val taxTransferSummaryModel: TaxTransferEditSummary,
    private val authorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val paymentsBasketRepository: WaitingTransferRepository2,
) : BasePresentation(), SummaryPresenter {

    /**
     * Built once at construction, so getState hands back the same model every time.
     */
    private val summary = TaxTransferSummaryFactory.createSummary(input = taxTransferSummaryModel)

    override fun createSummary(entity: Placeholder): SummaryAction {
        // Matched by type here, so any Proceed instance starts the edit.
        if (entity is SummaryActionBase.Proceed) {
            return SummaryAction.ShowAuthorizationResult(
                guardedTask = GuardedTask(
                    task = {
                        try {
                            // The update runs inside the operation lambda handed to the use case,
                            // labelled as an EditTransfer of TransferType.TAX_TRANSFER, and the
                            // request carries only its tax part.
                            val params = ExecuteOperationUseCaseParams(
                                operationType = FeatureAction.EditTransfer(TransferType.TAX_TRANSFER),
                                operation = {
                                    paymentsBasketRepository.updateWaitingTransfer(
                                        transactionId = taxTransferSummaryModel.transactionId,
                                        request = EditWaitingTransferRequest(tax = createEditRequest())
                                    )
                                }
                            )
                            // The mapper is fetched from the supplier when the task runs, then
                            // maps the use case's result.
                            authorizationResultFactory.get().mapResult(executeOperationUseCase.execute(params))
                        } catch (apiException: ApiException) {
                            // An ApiException is turned into a completed result through the
                            // companion helper below and mapped like a normal outcome instead of
                            // escaping the task.
                            authorizationResultFactory.get().mapResult(ConfirmationResult.CompletedResult(apiException = apiException))
                        }
                    }
                )
            )
        }

        // Every interaction other than Proceed goes to the shared handler, with a lambda that
        // yields Close.
        return InteractionUtils.handleUnhandledInteraction(placeholder = entity) {
            SummaryAction.Close
        }
    }

    override fun getState(): ProcessSummaryModel
        = summary

    private fun createEditRequest(): EditWaitingTransferRequest.TransferTaxEditable {
        // This local shadows the class-level summary property: inside this function, summary is
        // the edit's tax summary, not the display model.
        val summary = taxTransferSummaryModel.taxSummary
        // year is the period's year as text, settlementValue is the period formatted by
        // TransferPeriodMapper, and taxOffice is null when the summary has no tax office,
        // otherwise that office's id.
        val taxDeclarationData = TaxDeclarationDataRequest(
            formType = summary.declaration.formType,
            payerName = summary.payerName,
            year = summary.period.year.toString(),
            settlementType = summary.settlementType,
            settlementValue = TransferPeriodMapper.formatPeriod(summary.period),
            identifierType = summary.identifierType,
            obligationIdentifier = summary.obligationIdentifier,
            taxOffice = summary.taxOffice?.id
        )

        // Account number, title and amount come from the common summary, while the email flag
        // comes from the edit model itself.
        return EditWaitingTransferRequest.TransferTaxEditable(
            recipientAccountNumber = summary.transferInfo.accountNumber,
            taxDeclarationData = taxDeclarationData,
            title = summary.transferInfo.title,
            amount = summary.transferInfo.amount,
            sendNotificationToEmail = taxTransferSummaryModel.sendNotificationToEmail
        )
    }
}

/**
 * Forwards under the repository's id parameter name, so the call above can name its argument
 * transactionId.
 */
private suspend fun WaitingTransferRepository2.updateWaitingTransfer(transactionId: String, request: EditWaitingTransferRequest) =
    updateWaitingTransfer(id = transactionId, request = request)

/** A failed edit: the exception is the completed result's response. */
private fun ConfirmationResult.Companion.CompletedResult(apiException: ApiException) =
    ConfirmationResult.CompletedResult(error = apiException)

/** The tax summary's fields under the names the edit request reads. */
private val TaxTransferSummary.declaration get() = taxFormType
private val TaxTransferSummary.payerName get() = emitterName
private val TaxTransferSummary.settlementType get() = periodType
/**
 * Each read builds a new TaxIdentifier pairing the identifier type and value; the request builder
 * below splits it back into two fields.
 */
private val TaxTransferSummary.identifierType get() = TaxIdentifier(taxIdentifierType, taxIdentifier)
private val TaxTransferSummary.transferInfo get() = commonSummary

/** The payer's identifier: its type and its value, both of which the declaration sends. */
private class TaxIdentifier(val type: NationalIdentifierType, val value: String)

/**
 * Maps edit-side names back to the request's: payerName to emitterName, settlementType to
 * periodType, and identifierType into taxIdentifierType and taxIdentifier. The other arguments
 * pass through unchanged.
 */
private fun TaxDeclarationDataRequest(
    formType: String,
    payerName: String,
    year: String,
    settlementType: TaxSettlementType,
    settlementValue: String?,
    identifierType: TaxIdentifier,
    obligationIdentifier: String?,
    taxOffice: String?,
) = TaxDeclarationDataRequest(
    formType = formType,
    emitterName = payerName,
    year = year,
    periodType = settlementType,
    settlementValue = settlementValue,
    taxIdentifierType = identifierType.type,
    taxIdentifier = identifierType.value,
    obligationIdentifier = obligationIdentifier,
    taxOffice = taxOffice,
)
