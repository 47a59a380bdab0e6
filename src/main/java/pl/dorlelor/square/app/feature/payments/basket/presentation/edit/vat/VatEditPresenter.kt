/*
 * Opens the VAT edit of a waiting basket payment and turns the edit into the next authorization
 * step. In getTitle, VatEditPresenter loads the payment's summary through the skeleton use case,
 * then builds and keeps a VatTransferEditor. getAmount later asks that editor for the validated
 * summary and passes it to the app component's payments edit presentation, so getAmount depends on
 * getTitle having run first. VatTransferEditor lays out the read-only sender, VAT account and
 * recipient rows next to the editable fields from VatEditModel. Its buildForm validates those
 * fields, checks the transfer through the validate use case and assembles the
 * VatTransferEditSummary.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat

import pl.dorlelor.square.lib.translations.vatTransfer
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase as TypedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.UntypedParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketSummary
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditFactory
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain.NationalIdentifierChain
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferSummary
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton

/**
 * Adapts the edit to VatBasketEditScreen: the toolbar text for getWidget, the form for getTitle
 * and the next step for getAmount. It holds the editor between those two tasks.
 */
internal class VatEditPresenter(
    private val payment: WaitingTransfersListResponse.TransferWaiting,
    private val skeletonUseCase: ParamSuspendUseCase,
    private val transferInfoUseCase: ParamSuspendUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val transferValidateUseCase: ParamSuspendUseCase,
    private val presentationFactory: ValueSupplier<*>,
    private val context: Context,
) : BasePresentation(), VatBasketEditScreen {

    /**
     * Set by getTitle's task and null until then. Each run of that task replaces it with a new
     * editor and new fields.
     */
    private var interactor: VatTransferEditor? = null

    /**
     * Toolbar text, read once when the presenter is built.
     */
    private val toolbar = Translations.PaymentsBasketTranslations.vatTransfer().form().toolbarTitle()

    override fun getWidget() = toolbar

    /**
     * Loads the payment summary and returns the editor's form as the screen content. The editor is
     * stored before the form is returned, so a later getAmount reads the same fields the user
     * edited.
     */
    override fun getTitle() = GuardedTask {
        // The use case runs untyped, so its result is cast here. A result of another type throws
        // ClassCastException inside the task.
        val skeleton = skeletonUseCase.execute(payment) as PaymentBasketSummary
        val editor = VatTransferEditor(
            lifecycle = lifecycle,
            transferInfoUseCase = transferInfoUseCase,
            dateTimeProvider = dateTimeProvider,
            skeleton = skeleton,
            transferValidateUseCase = transferValidateUseCase,
            context = context,
        )
        interactor = editor
        // The returned form is editor.state, built once when the editor was constructed.
        editor.state
    }

    /**
     * buildForm validates the input and checks the transfer. Only when it returns is the payments
     * edit created, so a validation failure leaves no presentation behind.
     */
    override fun getAmount() = GuardedTask {
        // requireNotNull throws IllegalArgumentException when getTitle's task has not stored an
        // editor yet.
        val form = requireNotNull(interactor).buildForm()
        // The value from presentationFactory must be an AppComponent, otherwise the cast throws.
        // The edit presentation is wrapped in SummaryStateResult inside ExchangeResult.
        SummaryPresentationResult.ExchangeResult(
            CurrencyFlowResult.SummaryStateResult(
                (presentationFactory.get() as AppComponent).createPaymentsEdit(form)
            )
        )
    }

    /**
     * A use case as this flow runs it: the payment in, the result cast where it is read. The
     * component hands in typed use cases, and the secondary constructor wraps each in one.
     */
    class ParamSuspendUseCase(useCase: TypedUseCase<*, *>) : UntypedParamSuspendUseCase(useCase)

    /** The constructor under the typed use cases the component passes. */
    constructor(
        payment: WaitingTransfersListResponse.TransferWaiting,
        skeletonUseCase: TypedUseCase<*, *>,
        transferInfoUseCase: TypedUseCase<*, *>,
        dateTimeProvider: DateTimeProvider,
        transferValidateUseCase: TypedUseCase<*, *>,
        presentationFactory: ValueSupplier<*>,
        context: Context,
    ) : this(
        payment,
        ParamSuspendUseCase(skeletonUseCase),
        ParamSuspendUseCase(transferInfoUseCase),
        dateTimeProvider,
        ParamSuspendUseCase(transferValidateUseCase),
        presentationFactory,
        context,
    )
}

/**
 * Edits a waiting VAT transfer, the VAT counterpart of DomesticTransferEditPresenter: the fields start from the basket's
 * payment ([VatEditModel]), [state] is the form the screen shows and [buildForm] turns the validated input into the
 * edit's summary. The sender, VAT account and recipient come from the payment and are read-only; the amounts, the
 * invoice number, the title and the invoice issuer's identifier are edited.
 */
internal class VatTransferEditor(
    lifecycle: Lifecycle,
    transferInfoUseCase: ParamSuspendUseCase<*, *>,
    private val dateTimeProvider: DateTimeProvider,
    private val skeleton: PaymentBasketSummary,
    private val transferValidateUseCase: ParamSuspendUseCase<Any?, *>,
    private val context: Context,
) : BasketEditFactory {

    /**
     * Every editable field, built from the loaded summary and scoped to the lifecycle passed in.
     */
    private val fields = VatEditModel(skeleton, transferInfoUseCase, lifecycle, dateTimeProvider)

    /** The input of the identifier type picked, prefilled once with the payment's invoice issuer identifier. */
    private val identifierInput: StateHolder<TextInputModel?> = FlowFactory.createReadOnlyValue(null)

    /**
     * Runs before state is built, so the chain is set up by the time createForm hands
     * identifierInput to the screen.
     */
    init {
        // Links the picker to identifierInput and supplies the payment's
        // invoiceIssuerIdentificator as the text to prefill. The holder itself starts at null.
        NationalIdentifierChain(
            nationalIdentifier = fields.nationalIdForm,
            emitterIdentifierInputModel = identifierInput,
            prefillText = skeleton.payment.invoiceIssuerIdentificator,
            scopeProvider = lifecycle.onStack,
        )
    }

    /** The name the transfer is ordered on behalf of: the company of a company context, none otherwise. */
    private val ownerName: String? = if (context.isCompany) context.fullName else null

    /**
     * Built once during construction, in declaration order. fields, identifierInput and ownerName
     * must be set by now because createForm reads them, and a property declared below this line
     * would still be null while createForm runs.
     */
    val state: VatTransferEditForm = createForm()

    /**
     * Rows taken from the payment are disabled inputs, and the editable rows are the uiModels of
     * the VatEditModel fields. Optional rows are null when their data is missing, e.g. the
     * recipient address when it is null or empty, or the owner note outside a company context.
     */
    private fun createForm(): VatTransferEditForm {
        val texts = Translations.PaymentsBasketTranslations.edit.vatTransfer
        val remitter = skeleton.payment.remitter
        val recipient = skeleton.payment.recipient
        val senderHeader = texts.senderHeader
        // Currency code from the payment amount's currency, used as the label of both amount
        // inputs.
        val currencyCode = CurrencyMapper.formatCode(skeleton.payment.amount.currency)

        // Recipient name with an icon button whose enabled state is fixed at false. The button's
        // accessibility text is the recipient name label.
        val recipientName = InputWithIconButton(
            input = disabledTextInputModel(texts.recipientName, recipient?.name),
            iconButton = AwesomeIconModel(
                icon = RichText.Icon.FontAwesome.of("f2b9"),
                enabled = FlowFactory.stateOf(false),
                accessibility = AccessibilityProvider.from(texts.recipientName),
            ),
        )

        // Missing remitter data becomes empty strings in the account rows. The VAT account's
        // balance stays null when the remitter has no related VAT account.
        return VatTransferEditForm(
            senderHeader = senderHeader,
            sourceAccountModel = createSourceModel(
                remitter?.accountName.orEmpty(),
                remitter?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) }.orEmpty(),
                skeleton.payment.balance,
                senderHeader,
            ),
            vatAccountLabel = Translations.TransferTranslations.general.labels.relatedVatAccount,
            vatAccountModel = createSourceModel(
                remitter?.relatedVatAccount?.displayName.orEmpty(),
                remitter?.relatedVatAccount?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) }.orEmpty(),
                remitter?.relatedVatAccount?.balance,
                Translations.TransferTranslations.summary.headerVatAccount(),
            ),
            senderName = disabledTextInputModel(texts.senderName, remitter?.name),
            senderAddress = disabledTextInputModel(texts.senderAddress, remitter?.address),
            sourceTransfer = createTransferInput(fields.formBridge, skeleton.description),
            recipientHeader = texts.recipientHeader,
            recipientAccountNumber = disabledTextInputModel(
                texts.recipientAccountNumber,
                recipient?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) },
            ),
            recipientName = recipientName,
            recipientAddress = recipient?.address?.takeIf { it.isNotEmpty() }
                ?.let { disabledTextInputModel(texts.recipientAddress, it) },
            detailsHeader = texts.detailsHeader,
            grossAmount = TextInputItem(label = TextNodeFactory.create(currencyCode), input = fields.amountForm.bridge.uiModel),
            vatAmount = TextInputItem(label = TextNodeFactory.create(currencyCode), input = fields.vatAmountForm.bridge.uiModel),
            invoiceNumber = fields.titleForm.bridge.uiModel,
            transferTitle = fields.descriptionForm.bridge.uiModel,
            transferNote = ownerName?.let { disabledTextInputModel(texts.ownerName, it) },
            emitterIdentifierPicker = fields.nationalIdForm.picker.uiModel,
            emitterIdentifierInput = identifierInput,
            next = TextAction(Translations.PaymentsBasketTranslations.edit.nextButton),
        )
    }

    /**
     * Validates the edited fields, checks the edited transfer with the bank and builds the summary the authorization
     * shows. The date is today and the mode the payment's (ELIXIR when it has none).
     */
    suspend fun buildForm(): VatTransferEditSummary = runValidation(state) {
        // All five checks run before the first throwIfInvalid, which ends the build when any of
        // them failed.
        val grossResult = validate(fields.amountForm)
        val vatResult = validate(fields.vatAmountForm)
        val invoiceResult = validate(fields.titleForm)
        val titleResult = validate(fields.descriptionForm)
        val identifierResult = fields.nationalIdForm.validateIdentifier(this)
        throwIfInvalid()
        // The picked type is read only after the first round has passed. The cast expects the
        // picker's value to be a NationalIdentifierType.
        val identifierType = fields.nationalIdForm.validateForm(this).value as NationalIdentifierType
        // Transfer info is validated only once the fields have passed, and the second
        // throwIfInvalid ends the build when it failed.
        val transferInfoResult = validate(fields.transferInfo)
        throwIfInvalid()

        val payment = skeleton.payment
        // Throws when the payment's source product, recipient account or VAT account is not known.
        val product = requireNotNull(skeleton.product)
        val accountNumber = requireNotNull(payment.recipient?.accountNumber)
        // Both validated amounts are put in PLN, the same currency transferInfo was given. For
        // example, a gross field value of 123.00 becomes 123.00 PLN.
        val gross = Money.of(grossResult.value as Amount, Currency.pln)
        val vat = Money.of(vatResult.value as Amount, Currency.pln)
        val title = titleResult.value as String
        // Same fallback as the model's transferInfo mode: a null mode becomes ELIXIR. The date, by
        // contrast, is read again on every build.
        val mode = payment.transferMode ?: Transfer.Mode.ELIXIR
        val date = dateTimeProvider.getDate()

        // The check's result is not read. Only an exception thrown from it stops the build before
        // the summary is made.
        transferValidateUseCase.execute(
            TransferCheckRequest(
                sourceProduct = product,
                recipientAccountNumber = accountNumber,
                amount = gross,
                vatAmount = vat,
                title = title,
                paymentDate = date,
                mode = mode,
                type = Transfer.Type.VAT_TRANSFER,
            )
        )

        // The e-mail goes with the summary only while its box is shown and ticked.
        val email = skeleton.description?.takeIf { state.sourceTransfer?.switch?.isChecked?.current == true }

        // Carries the payment's id. sendNotificationToEmail is true only when an e-mail was kept,
        // so a ticked box with a null description gives false. requireNotNull(skeleton.account)
        // throws when the summary has no related account. Saving for later, saving the recipient
        // and retrying are all off, and priority is null.
        VatTransferEditSummary(
            transactionId = payment.id,
            sendNotificationToEmail = email != null,
            vatSummary = VatTransferSummary(
                sourceRelatedProduct = requireNotNull(skeleton.account),
                settlementType = mode,
                selectedDate = date,
                canBeSavedForLatter = false,
                vatAmount = vat,
                invoiceNumber = invoiceResult.value as String,
                invoiceIssuerIdentifierType = identifierType,
                invoiceIssuerIdentifier = identifierResult.value as String,
                ownerName = ownerName.orEmpty(),
                commonSummary = TransferSummary(
                    recipientSave = false,
                    amount = gross,
                    emailConfirmation = email,
                    priority = null,
                    shouldRetry = false,
                    transferInfo = transferInfoResult.value as TransferInfo,
                    sourceRelatedProduct = skeleton.account,
                    sourceProduct = product,
                    transferRecipient = null,
                    recipientAccountNumber = accountNumber,
                    recipientName = payment.recipient?.name.orEmpty(),
                    recipientAddress = payment.recipient?.address,
                    title = title,
                ),
            ),
        )
    }
}
