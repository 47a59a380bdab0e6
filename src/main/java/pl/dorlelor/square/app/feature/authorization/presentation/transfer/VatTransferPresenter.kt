/*
 * Presents a VAT transfer summary and carries out the user's choice on it. The summary rows are
 * built once, when the presenter is created, from the given VatTransferSummary, and getState
 * returns them. createSummary hands two guarded tasks to the summary screen. Both tasks turn the
 * summary into a VatTransferRequest that differs only in isWaiting, then pass it to
 * executeVatTransfer. That method wraps the repository call in operation parameters, runs them
 * through the postprocessed use case and maps the result with a freshly supplied result mapper.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.repository.VatTransferRepository
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferRequest
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.feature.summary.SummaryScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.ValueSupplier

class VatTransferPresenter(
    val transferSummaryModel: VatTransferSummary,
    private val authorizationResultFactory: ValueSupplier<AuthorizationResultMapper>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val transferVatRepository: VatTransferRepository,
) : BasePresentation(), SummaryPresenter, SummaryScreen {


    /**
     * Returns the summary built at construction, so every call gets the same object.
     */
    override fun getState() = summary

    /**
     * Passes this presenter as the SummaryScreen, so createSummaryState is called on it with the
     * entity and the two tasks.
     */
    override fun createSummary(entity: Placeholder) = composeSummary(
        screen = this,
        entity = entity,
        confirm = GuardedTask {
            // Confirm builds the request with isWaiting = false, which makes executeVatTransfer
            // choose MakeTransfer and attach the request as its data.
            executeVatTransfer(request = transferSummaryModel.toRequest(isWaiting = false))
        },
        cancel = GuardedTask {
            // Cancel builds the same request with isWaiting = true, which selects SaveTransfer, so
            // the transfer is saved rather than made.
            executeVatTransfer(request = transferSummaryModel.toRequest(isWaiting = true))
        },
    )

    /**
     * Properties are initialized in declaration order after the constructor properties, so
     * transferSummaryModel is already set when these rows are built.
     */
    private val summary = AuthorizationSummaryRows.buildSummary(transferSummaryModel)

    /**
     * The feature action tells which kind of operation is being authorized, and the trailing
     * lambda holds the repository submit; both travel in the params to the use case.
     */
    private suspend fun executeVatTransfer(request: VatTransferRequest) = ExecuteOperationUseCaseParams(
        featureAction = when {
            request.isWaiting -> FeatureAction.SaveTransfer(TransferType.VAT_TRANSFER,)
            else -> FeatureAction.MakeTransfer(TransferType.VAT_TRANSFER, data = request,)
        },
    ) {
        // The same request object is submitted in both cases, and it carries isWaiting to the
        // repository.
        transferVatRepository.submitVatTransfer(request)
    }.let { params ->
        // The result mapper is obtained before the operation is executed.
        val resultMapper = authorizationResultFactory.get()
        resultMapper.mapResult(
            result = executeOperationUseCase.execute(useCaseParams = params),
        )
    }

    /**
     * Most arguments come from commonSummary, while the date, settlement type and VAT and invoice
     * fields come from the VAT summary itself. isInstant is false only when emailConfirmation is
     * null; any given address makes it true.
     */
    private fun VatTransferSummary.toRequest(isWaiting: Boolean) = VatTransferRequest(
        source = commonSummary.product,
        targetDate = selectedDate,
        amount = commonSummary.amount,
        isInstant = commonSummary.emailConfirmation != null,
        title = commonSummary.title,
        recipient = commonSummary.recipientDetails,
        accountNumber = commonSummary.recipientAccountNumber,
        description = commonSummary.description,
        shouldBeInContacts = commonSummary.recipientSave,
        shouldBeInCommonRecipients = commonSummary.commonRecipientSave,
        accountId = commonSummary.accountNumber,
        isWaiting = isWaiting,
        settlementType = settlementType,
        priority = commonSummary.priority,
        vatAmount = vatAmount,
        invoiceNumber = invoiceNumber,
        invoiceIssuerIdentifierType = invoiceIssuerIdentifierType,
        invoiceIssuerIdentifier = invoiceIssuerIdentifier,
    )
}

/** The summary action in the call form createSummary uses: confirm makes the transfer, cancel saves it for later. */
private fun composeSummary(screen: SummaryScreen, entity: Placeholder, confirm: GuardedTask, cancel: GuardedTask) =
    with(screen) { createSummaryState(entity, confirm, cancel) }

/**
 * Lets the call site name its argument useCaseParams while forwarding it as the use case's input.
 */
private suspend fun PostprocessedUseCase.execute(useCaseParams: pl.dorlelor.square.app.common.presentation.usecase.AuthorizationProvider) =
    execute(input = useCaseParams)

/**
 * toRequest reads commonSummary.recipientDetails through this alias for transferRecipient.
 */
private val pl.dorlelor.square.app.feature.payments.transfers.TransferSummary.recipientDetails get() = transferRecipient

/**
 * The request under the argument names toRequest passes. As in the domestic transfer, the description is the
 * recipient's name and isInstant (an email confirmation was given) the notification flag. shouldBeInCommonRecipients
 * and accountId carry the same values as shouldBeInContacts (the summary's recipientSave) and accountNumber (the
 * recipient's account number), so the request keeps each once.
 */
@Suppress("UNUSED_PARAMETER")
private fun VatTransferRequest(
    source: pl.dorlelor.square.app.common.domain.BaseProduct,
    targetDate: kotlinx.datetime.LocalDate,
    amount: pl.dorlelor.square.app.common.domain.Money,
    isInstant: Boolean,
    title: String?,
    recipient: pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails?,
    accountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber,
    description: String,
    shouldBeInContacts: Boolean,
    shouldBeInCommonRecipients: Boolean,
    accountId: pl.dorlelor.square.app.feature.account.domain.AccountNumber,
    isWaiting: Boolean,
    settlementType: pl.dorlelor.square.app.feature.payments.transfers.Transfer.Mode?,
    priority: pl.dorlelor.square.app.feature.payments.transfers.Transfer.PriorityType?,
    vatAmount: pl.dorlelor.square.app.common.domain.Money,
    invoiceNumber: String,
    invoiceIssuerIdentifierType: pl.dorlelor.square.app.feature.history.NationalIdentifierType,
    invoiceIssuerIdentifier: String,
) = VatTransferRequest(
    sourceProduct = source,
    paymentDate = targetDate,
    amount = amount,
    isWaiting = isWaiting,
    sendNotificationToEmail = isInstant,
    title = title,
    recipientName = description,
    transferRecipient = recipient,
    saveRecipient = shouldBeInContacts,
    recipientAccountNumber = accountNumber,
    settlementType = settlementType,
    priority = priority,
    vatAmount = vatAmount,
    invoiceNumber = invoiceNumber,
    invoiceIssuerIdentifierType = invoiceIssuerIdentifierType,
    invoiceIssuerIdentifier = invoiceIssuerIdentifier,
)
