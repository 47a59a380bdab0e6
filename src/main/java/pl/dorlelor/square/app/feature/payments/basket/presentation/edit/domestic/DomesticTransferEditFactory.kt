/*
 * Builds the screen model for editing a domestic transfer waiting in the basket. Sender, VAT
 * account and recipient data become read-only rows, while the amount, title and checkbox inputs
 * come from the form fields the caller passes in. The private extensions below give existing
 * members the names createEditModel reads: form fields, translations, the VAT account and the
 * item's label. The VAT account picker is added only when the item is co-owned and the recipient's
 * type is social insurance.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.VatAccount
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditFactory
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations.PaymentsBasketTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral

/**
 * A stateless singleton; createSourceModel, createTransferInput and the two-argument
 * disabledTextInputModel come from BasketEditFactory.
 */
object DomesticTransferEditFactory : BasketEditFactory {

    /**
     * Each call builds a new model. The amount and title inputs are read from the bridge, so what
     * the user enters there stays with the form fields that own them.
     */
    fun createEditModel(
        bridge: DomesticTransferEditPresenter.TransferFormFields,
        skeleton: WaitingTransferItem
    ): DomesticTransferEditModel {

        val sourceHeader = PaymentsBasketTranslations.edit.domestic.senderHeader
        // A missing remitter, name or account number becomes an empty string, and the formatter
        // runs only on an account number that is present.
        val senderName = skeleton.payment.remitter?.accountName ?: ""
        val senderAddress = skeleton.payment.remitter?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) } ?: ""
        // The picker shows the sender balance, which is the waiting transfer's own balance through
        // the alias below.
        val sourcePayment = createSourceModel(senderName, senderAddress, skeleton.payment.senderBalance, sourceHeader)
        // Resolves to the general labels' related VAT account text; the form node in the chain is
        // not read.
        val vatAccountLabel = TransferTranslations.form.vatAccount.label
        // Both tests must pass: for example, a social insurance recipient on an item that is not
        // co-owned gives null, and so does a missing recipient or type.
        val sourceVat = if (skeleton.coOwner && skeleton.payment.recipient?.type?.requiresVatAccount == true) {
            // Name, number and balance come from the remitter's related VAT account. Missing parts
            // become empty strings, and a missing balance stays null.
            createSourceModel(
                name = skeleton.payment.remitter?.vatAccount?.accountName ?: "",
                accountNumber = skeleton.payment.remitter?.vatAccount?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) } ?: "",
                amount = skeleton.payment.remitter?.vatAccount?.balance,
                prefix = TransferTranslations.form.vatAccountHeader,
            )
        } else null

        // The remitter's name and address are passed as they are, null included, into read-only
        // inputs.
        val senderNameInput = disabledTextInputModel(
            label = PaymentsBasketTranslations.edit.domestic.senderName,
            value = skeleton.payment.remitter?.name
        )
        val senderAddressInput = disabledTextInputModel(
            label = PaymentsBasketTranslations.edit.domestic.senderAddress,
            value = skeleton.payment.remitter?.address
        )

        // Holds the recipient bank's name as text, not a country code, and is null when the
        // recipient, bank or name is missing.
        val countryCode =
            skeleton.payment.recipient?.bank?.name?.let {
                TextNodeFactory.create(it)
            }

        // The three-argument overload below builds the read-only input and then writes the bank
        // name into its description.
        val receiverAccountNumber = disabledTextInputModel(
            label = PaymentsBasketTranslations.edit.domestic.recipientAccountNumber,
            value = skeleton.payment.recipient?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) },
            trailingContent = countryCode
        )

        val receiverNameInput = disabledTextInputModel(
            label = PaymentsBasketTranslations.edit.domestic.recipientName,
            value = skeleton.payment.recipient?.name
        )
        // The named arguments select the private overload below. The picker icon's enabled state
        // is fixed at false, so the recipient cannot be changed here.
        val receiverName = InputWithIconButton(
            widget = receiverNameInput,
            trailingContent = AwesomeIconModel(
                icon = RichText.Icon.FontAwesome.of("f2b9"),
                enabled = FlowFactory.stateOf(false),
                accessibility = AccessibilityProvider.from(TransferTranslations.form.recipientPicker.contentDescription)
            )
        )
        // The recipient address is shown only for recipients without a VAT account requirement
        val notice = if (
            (skeleton.payment.recipient?.type == null || skeleton.payment.recipient?.type?.requiresVatAccount == false) &&
            !skeleton.payment.recipient?.address.isNullOrEmpty()
        ) {
            // Built only when the recipient's type is missing or not social insurance and the
            // address is non-empty. A social insurance recipient with an address therefore gives
            // null.
            disabledTextInputModel(
                label = PaymentsBasketTranslations.edit.domestic.recipientAddress,
                value = skeleton.payment.recipient?.address,
            )
        } else null
        val amountHeader = PaymentsBasketTranslations.edit.domestic.transactionDataHeader

        // The amount row takes the payment amount's currency code as its label, and the input
        // comes from the bridge's amount field.
        val amountInput = TextInputItem(
            trailingContent = TextNodeFactory.create(
                CurrencyMapper.formatCode(skeleton.payment.amount.currency)
            ),
            state = bridge.amount.formField.inputModel
        )
        val validationInfoInput = bridge.title.formField.inputModel

        // The button text is the edit section's summary save button, read through the save alias.
        val saveInput = TextAction(PaymentsBasketTranslations.save)

        // The checkbox input is built from the bridge's picker and the item's label. The details
        // come from DomesticTransferDetailsMapper, and the VAT account picker and address row may
        // be null.
        return DomesticTransferEditModel(
            senderHeader = sourceHeader,
            sourceModel = sourcePayment,
            vatAccountLabel = vatAccountLabel,
            sourceSummary = sourceVat,
            senderName = senderNameInput,
            senderAddress = senderAddressInput,
            transfer = createTransferInput(bridge.transfer, skeleton.title),
            transferDetails = DomesticTransferDetailsMapper.map(skeleton),
            recipientHeader = PaymentsBasketTranslations.edit.domestic.recipientHeader,
            recipientAccountNumber = receiverAccountNumber,
            recipientName = receiverName,
            recipientMessage = notice,
            transactionDataHeader = amountHeader,
            transferAmount = amountInput,
            transferTitle = validationInfoInput,
            save = saveInput
        )
    }
}

/** The sender account's balance the waiting transfer carries. */
private val WaitingTransfersListResponse.TransferWaiting.senderBalance: Money?
    get() = balance

/** The VAT account related to the participant's account (related_vat_account). */
private val TransactionParticipant.vatAccount: VatAccount?
    get() = relatedVatAccount

/**
 * The account's name shown in the picker is its display name.
 */
private val VatAccount.accountName: String
    get() = displayName

/** The user's notification e-mail the edit use case hands in as the item's label. */
private val WaitingTransferItem.title: String?
    get() = label

// The edit fields under the names the factory reads: the amount and title validators, and the e-mail checkbox.
private val DomesticTransferEditPresenter.TransferFormFields.amount: FormFieldValidator
    get() = amountField

private val DomesticTransferEditPresenter.TransferFormFields.title: FormFieldValidator
    get() = titleField

/**
 * The checkbox the transfer input is built on is the fields' picker bridge.
 */
private val DomesticTransferEditPresenter.TransferFormFields.transfer: CheckboxBridge
    get() = pickerBridge

/**
 * Each validator's input model is read through its form bridge.
 */
private val FormFieldValidator.formField: FormBridge
    get() = bridge

/** The edit form's save button (payments_basket.edit summary_save_button). */
private val PaymentsBasketTranslations.save: RichText
    get() = edit.summarySaveButton

/**
 * Maps the widget and trailingContent argument names onto the input and iconButton the widget
 * takes.
 */
private fun InputWithIconButton(widget: TextInputModel, trailingContent: AwesomeIconModel) =
    InputWithIconButton(input = widget, iconButton = trailingContent)

/** The amount input with the currency code as its label. */
private fun TextInputItem(trailingContent: RichText, state: TextInputModel) =
    TextInputItem(label = trailingContent, input = state)

/** ZUS and KRUS payments are charged to the related VAT account first (transfer related_vat_account_zus_info / _krus_info). */
private val RecipientInfo.Type.requiresVatAccount: Boolean
    get() = isSocialInsurance()

/** The related VAT account's label (transfer labels related_vat_account) and header (transfer summary header_vat_account). */
private val TransferFormTranslations.vatAccount: TransferGeneral.Labels
    get() = TransferTranslations.general.labels

/**
 * Reads the related VAT account text from the general labels.
 */
private val TransferGeneral.Labels.label: RichText
    get() = relatedVatAccount

/**
 * The header translation is resolved again on every read.
 */
private val TransferFormTranslations.vatAccountHeader: RichText
    get() = TransferTranslations.summary.headerVatAccount()

/**
 * A read-only input with [trailingContent], the recipient's bank name, as its description: the
 * cell the presenter's transfer info later fills with the bank the account number belongs to.
 */
private fun BasketEditFactory.disabledTextInputModel(label: RichText, value: String?, trailingContent: RichText?) =
    disabledTextInputModel(label, value).also { it.description.writeCurrent(trailingContent) }

/**
 * The recipient picker's texts (transfer.form > recipient_picker) under the names the factory reads. No bundle holds
 * them: each is looked up under its own key, so the server's texts fill them.
 */
private val TransferFormTranslations.recipientPicker: RecipientPickerTexts
    get() = RecipientPickerTexts(this)

/**
 * A translation node keyed "recipient_picker" under the given parent; the recipientPicker property
 * creates a new one on each read.
 */
private class RecipientPickerTexts(override val parent: TranslationNode) : NamedTranslationNode {
    override val name = "recipient_picker"

    /** The picker button's accessibility text. */
    val contentDescription: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "content_description"))
}
