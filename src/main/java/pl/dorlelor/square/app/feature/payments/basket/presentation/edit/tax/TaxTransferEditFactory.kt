/*
 * Builds the screen model for editing a tax transfer held in the payment basket. `buildForm` takes
 * the fixed sender data from the basket skeleton (the remitter, the sender name, the reference and
 * the defined recipients) and turns it into read-only models through the `BasketEditFactory`
 * defaults. It takes the editable inputs and pickers from the `TaxTransferForms` bridge. The
 * private extensions and objects below the factory expose translation, settlement-form and picker
 * members under the names `buildForm` reads. The result is a `TaxTransferEditForm` that receives
 * every part positionally.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditFactory
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.TaxSettlementForm
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations

object TaxTransferEditFactory : BasketEditFactory {

    /**
     * Each override here only forwards to the `BasketEditFactory` default with the same arguments,
     * so tax edits render the sender picker, transfer switch and disabled inputs like other basket
     * edits.
     */
    override fun createSenderPicker(value: String, accountText: String, amount: Money, tag: Tag): PickerWidget =
        super.createSenderPicker(value, accountText, amount, tag)


    override fun createTransferPicker(bridge: CheckboxBridge, value: String): SwitchInputModel =
        super.createTransferPicker(bridge, value)

    /**
     * Overrides cannot declare defaults, so the calls in `buildForm` that omit description get the
     * default declared in `BasketEditFactory`.
     */
    override fun disabledTextInputModel(label: RichText, value: String?, description: RichText?): TextInputModel =
        super.disabledTextInputModel(label, value, description)


    /**
     * Needs both sources together: the skeleton supplies what the user cannot change, while the
     * bridge supplies the live inputs whose states the returned form later checks for errors.
     */
    fun buildForm(
        bridge: TaxTransferForms,
        skeleton: PaymentBasketForm
    ): TaxTransferEditForm {

        val translations = Translations.PaymentsBasketTranslations
        // The same header text is passed both as the section header and as the tag of the sender
        // picker below.
        val senderHeader = translations.tax.sender.header

        // The participant is the waiting transfer's remitter. With no remitter, both the displayed
        // name and the account text become empty strings rather than null. With no account number,
        // the account text is likewise empty.
        val sourceModel = createSenderPicker(
            value = skeleton.payment.participant?.displayName.orEmpty(),
            accountText = skeleton.payment.participant?.accountNumber?.let { AccountNumberFormatter.formatNumber(it) }.orEmpty(),
            amount = skeleton.payment.amount,
            tag = translations.tax.sender.header
        )

        val senderName = disabledTextInputModel(
            label = translations.tax.sender.nameLabel,
            value = skeleton.senderName
        )

        val senderAddress = disabledTextInputModel(
            label = translations.tax.sender.addressLabel,
            value = skeleton.payment.participant?.address
        )

        // May be null, and the form keeps that null in `transferData`.
        val transferData: SwitchInputModel? = createTransferInput(
            bridge = bridge.bridgeForm,
            value = skeleton.reference,
        )

        val formTypeHeader = translations.tax.sender.accountLabel

        // The button's visibility is a read-only value computed once from the defined recipients.
        // It stays as it was when the form was built even if the list changes later.
        val recipientInput = InputWithIconButton(
            input = bridge.recipientNameValidation.reset().orCreateTextBehaviour,
            button = AwesomeIconModel(
                isVisible = FlowFactory.createReadOnlyValue(skeleton.recipient.items.isNotEmpty()),
                icon = RichText.Segment.Badge.create("f2b9"),
                contentDescription = AccessibilityProvider.of(Translations.TransferTranslations.transfer.group.title)
            )
        )

        // This is the captioned row from the picker's placeholder, not its picker widget, which is
        // why the form stores it as a `CaptionedField`.
        val formTypePicker = bridge.taxTypePicker.switchInput

        val taxOfficeName = bridge.taxOfficeFlow
        val taxOfficePicker = bridge.taxOfficeFlowState


        val accountNumber = bridge.nationalIdFlow
        val microAccountInfo = bridge.amountFlow

        val emitterHeader = translations.tax.sender.amountLabel
        val emitterIdentifierPicker = bridge.taxForm.picker.pickerModel

        val emitterIdentifierInput = bridge.emitterIdentifierFlow

        val emitterName = bridge.emitterNameValidation.reset().orCreateTextBehaviour

        val ownerName = disabledTextInputModel(
            label = translations.tax.sender.ownerNameLabel,
            value = skeleton.payment.participant?.name.orEmpty()
        )

        val detailsHeader = translations.tax.sender.detailsLabel

        // The label is the code of the default currency, so the amount field is always captioned
        // with that currency regardless of the payment's own currency.
        val transferAmount = TextInputItem(
            label = CurrencyMapper.toCode(Currency.defaultCurrency).createPlainText(),
            input = bridge.amountValidation.reset().orCreateTextBehaviour,
        )

        val periodType = bridge.taxFormBridge.periodTypePicker.pickerModel

        val periodMonth = bridge.taxFormBridge.periodMonth

        val periodHalfYear = bridge.taxFormBridge.periodHalfYear
        val periodYear = bridge.taxFormBridge.periodYear

        val periodQuarter = bridge.taxFormBridge.periodQuarter
        val periodDecade = bridge.taxFormBridge.periodDecade
        val periodDay = bridge.taxFormBridge.periodDay

        val next = TextAction(
            text = translations.tax.nextButton
        )

        // Arguments are positional and must follow the constructor order of `TaxTransferEditForm`
        // exactly. Several neighbours share a type (`StateHolder<*>`, `RichText`,
        // `TextInputModel`), so swapping two of them would still compile and silently misplace
        // fields.
        return TaxTransferEditForm(
            senderHeader,
            sourceModel,
            senderName,
            senderAddress,
            transferData,
            formTypeHeader,
            recipientInput,
            formTypePicker,
            taxOfficeName,
            taxOfficePicker,
            accountNumber,
            microAccountInfo,
            emitterHeader,
            emitterIdentifierPicker,
            emitterIdentifierInput,
            emitterName,
            ownerName,
            detailsHeader,
            transferAmount,
            periodType,
            periodMonth,
            periodHalfYear,
            periodYear,
            periodQuarter,
            periodDecade,
            periodDay,
            next
        )
    }


}

/** The sender section's participant: the waiting transfer's remitter. */
private val WaitingTransfersListResponse.TransferWaiting.participant: TransactionParticipant?
    get() = remitter

/** The tax edit texts (payments_basket.edit.tax_transfer) under the names the form reads. */
private val Translations.PaymentsBasketTranslations.tax: TaxEditTexts
    get() = TaxEditTexts

/**
 * All texts are getters, so each access reads the current `Translations` values instead of a copy
 * taken when the object was first used.
 */
private object TaxEditTexts {
    val sender = Sender
    val nextButton: RichText
        get() = Translations.PaymentsBasketTranslations.edit.nextButton

    /** Each text as the form assigns it: the header, the name and address labels, then the form type, emitter and details headers and the on-behalf name. */
    object Sender {
        /**
         * Re-read on every access, so each label below always comes from the current `taxTransfer`
         * texts.
         */
        private val texts get() = Translations.PaymentsBasketTranslations.edit.taxTransfer
        val header: RichText get() = texts.senderHeader
        val nameLabel: RichText get() = texts.senderName
        val addressLabel: RichText get() = texts.senderAddress
        val accountLabel: RichText get() = texts.formTypeHeader
        val amountLabel: RichText get() = texts.emitterHeader
        val ownerNameLabel: RichText get() = texts.directiveInName
        val detailsLabel: RichText get() = texts.detailsHeader
    }
}

/** The defined tax recipients the edit loads; the recipient button shows while there are any. */
private val PaymentBasketForm.recipient: DefinedRecipientsDetails
    get() = definedRecipients

/**
 * The list of defined recipients inside the details; `buildForm` checks only whether it is empty.
 */
private val DefinedRecipientsDetails.items
    get() = definedRecipients

/**
 * Maps the `button` parameter onto the widget's `iconButton` argument so `buildForm` can use
 * shorter names.
 */
private fun InputWithIconButton(input: TextInputModel, button: AwesomeIconModel) =
    InputWithIconButton(input = input, iconButton = button)

// The settlement form's period parts under the names the edit form reads: the type picker and the holders of the
// month, half-year, year, quarter, decade and day pickers the settlement type shows.
private val TaxSettlementForm.periodTypePicker: PickerBridge
    get() = typePicker

/**
 * Exposes the picker's `uiModel` under the name `buildForm` reads for the emitter identifier and
 * period type pickers.
 */
private val PickerBridge.pickerModel: PickerWidget
    get() = uiModel

private val TaxSettlementForm.periodMonth get() = monthState

private val TaxSettlementForm.periodHalfYear get() = halfYearState

private val TaxSettlementForm.periodYear get() = yearState

private val TaxSettlementForm.periodQuarter get() = quarterState

private val TaxSettlementForm.periodDecade get() = decadeState

private val TaxSettlementForm.periodDay get() = dayState

/** The form type picker's captioned row (the row the screen shows the pick in). */
private val PickerBridge.switchInput: pl.dorlelor.square.app.widget.CaptionedField
    get() = placeholder

/** The address book button's description: the transfer's "choose the recipient" text. */
private val pl.dorlelor.square.lib.translations.transfer.TransferEnumTranslations.group
    get() = RecipientButtonTexts

/**
 * Backs the `group.title` lookup used for the recipient button's content description.
 */
private object RecipientButtonTexts {
    val title: RichText get() = Translations.TransferTranslations.general.accessibility.openReceiver
}

/** The address book button: whether it is shown (enabled), its icon and its description. */
private fun AwesomeIconModel(isVisible: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>, icon: RichText.Segment.Badge, contentDescription: AccessibilityProvider) =
    AwesomeIconModel(isEnabled = isVisible, awesomeIcon = icon, contentDescriptor = contentDescription)
