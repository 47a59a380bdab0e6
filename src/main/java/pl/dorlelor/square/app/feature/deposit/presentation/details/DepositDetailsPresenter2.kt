/*
 * Turns each interaction on a deposit's details screen into a DetailsEffect for the host to carry
 * out. openEditor is the single entry point. Most branches wrap a presentation built by the
 * factory, and two wrap GuardedTasks that run later: one toggles the default product and one
 * deletes the deposit. The delete confirmation dialog carries DetailsAction.Cancel as its button
 * payload, and that action is what runs the deletion. The view calls showMessage and showOptions
 * to supply the lifecycle and editable name row, and these must arrive before any ProductEntity is
 * handled because the name editor is built from them.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.document.domain.Document
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.product.presentation.ProductBannerFactory
import pl.dorlelor.square.app.feature.product.presentation.ProductEntity
import pl.dorlelor.square.app.feature.product.presentation.ProductNameEditor
import pl.dorlelor.square.app.feature.product.presentation.ProductState
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.Translations.DepositTranslations

/**
 * The deposit is held in a var, so each later call reads its current value; the name editor is the
 * exception, keeping the deposit it was first built with.
 */
class DepositDetailsPresenter2(
    // The page's deposit: DepositDetailsPresenter3 hands on the deposit as an edit left it.
    var deposit: DepositDetails,
    private val presentationFactory: AppPresentationFactory2,
    private val depositRepository: DepositRepository,
    private val eventEmitUseCase: EventPublishUseCase,
    private val toggleDefaultProductUseCase: ParamSuspendUseCase<DepositDetails, Boolean>,
    private val copyAccountNumberAction: AccountActions,
) : DepositDetailsView {

    /**
     * Set by showOptions; being lateinit, reading it before that call throws
     * UninitializedPropertyAccessException, which the first ProductEntity would trigger.
     */
    lateinit var editDisplayNameModel: EditableInputOption
    /**
     * Set by showMessage, under the same order rule as editDisplayNameModel.
     */
    lateinit var lifecycleModel: Lifecycle
    /**
     * Null until the first ProductEntity arrives, then reused for every later one.
     */
    private var productPresenter: ProductNameEditor? = null

    // Days added to the start date to get the pay-later transfer date
    private val periodDays = 7

    /**
     * Builds the pay-later transfer entry from the current deposit: the title uses refNo, or
     * accountName when refNo is null, and the date is startDate plus periodDays calendar days, so
     * day 28 of a 31-day month gives day 4 of the next, while a null startDate leaves the date
     * null.
     */
    private fun createOwnTransferPresentation(): OwnTransferEntryModel =
        OwnTransferEntryModel(
            fromRecipient = TransferRecipient.RecipientByAccountNumber(deposit.depositAccount),
            fromAmount = deposit.availableFunds.amount,
            fromCurrency = deposit.availableFunds.currency,
            title = DepositTranslations.details().transferTitle(deposit.refNo ?: deposit.accountName).asString(),
            operation = OwnTransferOption.DEPOSIT_PAY_LATER,
            paymentDate = deposit.startDate?.plus(periodDays, DateTimeUnit.DAY),
            baseProducts = this.buildBaseProducts(),
            source = deposit.accountName,
        )

    /**
     * Routes a product action through the name editor and reduces its answer to a single effect.
     */
    private fun handleProductAction(productEntity: ProductEntity): DetailsEffect {

        if (productPresenter == null) {
            // Created only once, with the deposit and both lateinit values current at this moment,
            // so later changes to deposit do not reach it.
            productPresenter = ProductNameEditor(
                deposit = deposit,
                editDisplayNameModel = editDisplayNameModel,
                eventEmitUseCase = eventEmitUseCase,
                repository = depositRepository,
                lifecycleModel = lifecycleModel,
            )
        }
        // A null state, like every state other than ConfirmAction, ends in Hide.
        val productState: ProductState?  = productPresenter?.handleAction(productEntity)
        // Only ConfirmAction yields work, and its confirm task is passed on as it is.
        return when (productState) {
            is ProductState.ConfirmAction -> DetailsEffect.ExecuteTask(productState.confirm)
            else -> DetailsEffect.Hide
        }
    }


    /**
     * Opens one document in the PDF reader as a deposit-type file request, titled with the
     * document's name turned into rich text.
     */
    private fun createDocumentPresentation(document: Document) =
        presentationFactory.createPdfReaderPresentation(
            FileRequest(
                type = FileRequest.FileRequestType.DEPOSIT,
                documents = listOf(document)),
            formatFileName(document.name),
        )

    /**
     * Returns at most one product, the deposit itself, when depositAccount is set: named by
     * displayName or else productName, with its balance and no permitted operations; with no
     * account the list is empty.
     */
    private fun buildBaseProducts(): List<BaseProduct> =
        deposit.depositAccount?.let { account ->
            listOf(
                BaseProduct(
                    iban = deposit.accountName,
                    name = deposit.displayName ?: deposit.productName,
                    money = deposit.balance,
                    operations = PermittedOperations.empty,
                    maskedAccountNumber = account,
                )
            )
        } ?: emptyList()

    /**
     * The else branch passes unmatched entities to InteractionUtils together with a lambda
     * yielding Hide.
     */
    override fun openEditor(entity: Placeholder): DetailsEffect =
        when (entity) {
            // Save opens the extension flow for the current deposit.
            DetailsAction.Save -> DetailsEffect.Extend(presentationFactory.createDepositExtendPresentation(deposit))
            // Finish defers its work: when run, the task calls the toggle use case on the deposit
            // and turns its Boolean result into a banner for a snackbar.
            DetailsAction.Finish -> DetailsEffect.ExecuteSnackbarTask(GuardedTask {
                ProductBannerFactory.createBanner(toggleDefaultProductUseCase.execute(deposit))
            })
            // Close, Refresh, Dismiss and Back each open one editor presentation built from the
            // current deposit.
            DetailsAction.Close -> DetailsEffect.EditMoneyBackAccount(presentationFactory.createMoneyBackAccountPresentation(deposit))
            DetailsAction.Refresh -> DetailsEffect.ChangeRenewable(presentationFactory.createRenewalOptionPresentation(deposit))
            DetailsAction.Dismiss -> DetailsEffect.EditInterestPaymentFrequency(
            presentationFactory.createInterestPaymentFrequencyPresentation(
            deposit))
            DetailsAction.Back -> DetailsEffect.EditPayInterestAccount(presentationFactory.createPayInterestAccountPresentation(deposit))
            is DetailsAction.RedirectToProposal ->
                DetailsEffect.OpenExternalService(
                    presentationFactory.createExternalServicePresentation(
                        ExternalServicePresentationModel(entity.proposal)))
            // Discard opens a transfer presentation for the pay-later own transfer built by
            // createOwnTransferPresentation.
            DetailsAction.Discard -> DetailsEffect.Pay(
                presentationFactory.createTransferPresentation(this.createOwnTransferPresentation()))
            // Done opens termination for the current deposit.
            DetailsAction.Done -> DetailsEffect.Terminate(presentationFactory.createDepositTerminationPresentation(deposit))
            // Cancel is the payload of the Confirm dialog's positive button; the deletion runs
            // only when the task is executed.
            DetailsAction.Cancel -> DetailsEffect.Delete(GuardedTask {
                try {
                    // The request carries the deposit's accountName and the money-back account
                    // number, which is null when no money-back account is set.
                    val result = depositRepository
                        .deleteDeposit(DepositDeleteRequest(deposit.accountName,
                        deposit.moneyBackAccount?.accountNumber))
                    // Published only after deleteDeposit returns, so a failed deletion sends no
                    // list event; the repository result is still what the task returns.
                    eventEmitUseCase.publish(EventBusEvent.DepositEvent.DepositListClosed)
                    result
                } catch (e: Exception) {
                    // Any exception, whether from the deletion or the publish, is replaced by a
                    // PresentationException holding a generic-error snackbar, and the original
                    // exception is not attached to it.
                    throw PresentationException(
                        message = SnackbarModel(
                            title = Translations.common().genericError(),
                            text = DepositTranslations.deletion().errorButton()))
                }
            })
            // Confirm only shows the dialog: its negative button has no payload, and its positive
            // one carries DetailsAction.Cancel.
            DetailsAction.Confirm -> DetailsEffect.ShowDialog(DialogPresentation(
                title = DepositTranslations.details().deleteDialogTitle(),
                body = DepositTranslations.details().deleteDialogMessage(),
                negativeAction = TextAction(
                    text = Translations.common().cancel(),
                ),
                positiveAction = TextAction(
                    text = DepositTranslations.details().deleteDialogConfirm(),
                    actionPayload = DetailsAction.Cancel)))
            is DetailsAction.RedirectToDocument -> DetailsEffect.RedirectToPdfReader(
                createDocumentPresentation(entity.document))
            is ProductEntity -> handleProductAction(entity)
            is DetailsAction.ShowAccountNumber -> {
                // Copies through the account actions first, then returns a copied-to-clipboard
                // message effect.
                copyAccountNumberAction.onAccountNumberSelected(entity.accountNumber)
                DetailsEffect.ActionEffect(MessageState.Text(Translations.common().clipboard().copied()))
            }

            else -> InteractionUtils.handleUnhandledInteraction(entity) { DetailsEffect.Hide }
        }

    /** The view's two setters (the Java interface's form): the host lifecycle and the editable name row. */
    override fun showMessage(message: Lifecycle) {
        // A later call replaces this field but not the value an already built name editor
        // received.
        lifecycleModel = message
    }

    override fun showOptions(options: EditableInputOption) {
        editDisplayNameModel = options
    }
}

// The presenter's calls in the forms they are written in.

/** The name editor for this deposit: its id, the shared name row, the event use case and the deposit repository (a product repository). */
private fun ProductNameEditor(
    deposit: DepositDetails,
    editDisplayNameModel: EditableInputOption,
    eventEmitUseCase: EventPublishUseCase,
    repository: DepositRepository,
    lifecycleModel: Lifecycle,
) = ProductNameEditor(
    productId = deposit,
    listOptionButtonModel = editDisplayNameModel,
    emitUseCase = eventEmitUseCase,
    changeProductNameRepository = repository,
    lifecycle = lifecycleModel,
)

/**
 * The deposit as the pay-later transfer's source product: iban is the deposit's own id (its accountName), the masked
 * number its deposit account.
 */
private fun BaseProduct(
    iban: String,
    name: String,
    money: pl.dorlelor.square.app.common.domain.Money,
    operations: PermittedOperations,
    maskedAccountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber,
) = BaseProduct(
    id = iban,
    productName = name,
    permittedOperations = operations,
    accountNumber = maskedAccountNumber,
    availableBalance = money,
)

/** The product banner factory's one instance, under the name the Finish branch calls it by. */
private val ProductBannerFactory: ProductBannerFactoryClass get() = ProductBannerFactoryClass.INSTANCE

/**
 * A second name for the imported ProductBannerFactory class, which the getter above uses for its
 * type and to reach INSTANCE.
 */
private typealias ProductBannerFactoryClass = pl.dorlelor.square.app.feature.product.presentation.ProductBannerFactory

/** A failed deletion's snackbar, passed as the exception's message. */
private fun PresentationException(message: SnackbarModel) = PresentationException(error = message)

/**
 * The receiver type of the transferTitle and deleteDialogConfirm helpers below.
 */
private typealias DepositDetailsTexts = pl.dorlelor.square.lib.translations.deposit.DepositDetailsTranslations

/** The pay-later own transfer's title, "Opłacenie {value}" (pay_later_transfer_name). */
private fun DepositDetailsTexts.transferTitle(value: String) = getPayLaterTransferName(value)

/** The delete dialog's confirm button: the screen's "delete" text. */
private fun DepositDetailsTexts.deleteDialogConfirm() = delete

/** The delete dialog's confirm button, carrying the action the dialog hands back. */
private fun TextAction(text: pl.dorlelor.square.app.widget.RichText, actionPayload: Placeholder) = TextAction(text, actionPayload)

/**
 * The pay-later own transfer's entry, field by field: the deposit account receives it (the recipient), the deposit's
 * funds and currency, the title, the pay-later trigger, the latest date, the products offered and the deposit's id.
 */
private fun OwnTransferEntryModel(
    fromRecipient: TransferRecipient,
    fromAmount: pl.dorlelor.square.app.common.domain.Amount,
    fromCurrency: pl.dorlelor.square.app.common.domain.Currency,
    title: String,
    operation: OwnTransferOption,
    paymentDate: kotlinx.datetime.LocalDate?,
    baseProducts: List<BaseProduct>,
    source: String,
) = OwnTransferEntryModel(
    preSelectedDestination = fromRecipient,
    transferAmount = fromAmount,
    transferCurrency = fromCurrency,
    transferTitle = title,
    transferTriggerType = operation,
    maxTransferDate = paymentDate,
    destinations = baseProducts,
    depositId = source,
)

/** The document's name, as the title of the reader that opens it. */
private fun formatFileName(name: String) = name.toRichText()

/** The deletion's texts: the deposit errors, whose delete_error_message "Nie udało nam się usunąć Twojej lokaty" the failed deletion's snackbar shows. */
private fun Translations.DepositTranslations.deletion() = errors

/**
 * Returns deleteErrorMessage, the text of the snackbar shown when the Cancel branch's deletion
 * fails.
 */
private fun pl.dorlelor.square.lib.translations.deposit.DepositErrors.errorButton() = deleteErrorMessage
