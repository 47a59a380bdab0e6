package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.SharedEvent
import pl.dorlelor.square.app.common.domain.trigger
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain.CurrencyPicker
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoView
import pl.dorlelor.square.app.feature.payments.transfers.TransferTransmittableData
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.widget.RichText

/**
 * Coordinates transfer validation by monitoring account lookup, form data, and emitting dialog actions when validation conditions are met.
 *
 * @property recipientAccountNumberInput Recipient account number input.
 * @property recipientCurrencyBridge Provides the selected recipient currency.
 * @property sourceProductBridge Provides the selected source product.
 * @property transferInfoDS Provides and validates recipient details.
 * @property dialogPublisher Publishes dialog actions.
 * @property transferTransmittableDataSource Provides transmittable transfer data.
 */
class ValidationPresenter(
    private val recipientAccountNumberInput: FormFieldValidator,
    private val recipientCurrencyBridge: CurrencyPicker,
    private val sourceProductBridge: PickerBridge,
    private val transferInfoDS: TransferInfoView,
    private val dialogPublisher: SharedEvent<TransferAction.TransferDialogAction>,
    private val transferTransmittableDataSource: ValidationStateSource,
    scopeProvider: ChangeNotifier,
) : FormSubmitter {

    /**
     * Starts validation observation once the scope provider emits a coroutine scope.
     *
     * @param scopeProvider Notifies when a lifecycle scope is available.
     */
    init {
        // Each scope emitted by the provider runs attach again and launches a new subscription in
        // that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    /**
     * Re-runs validation whenever the source product or the recipient type changes,
     * or the recipient account number is confirmed unchanged.
     *
     * @param scope Coroutine scope that drives the subscriptions.
     */
    private fun attach(scope: CoroutineScope) {
        // Each change signal carries no value, so the current account number is read on every
        // emission.
        val accountNumberStream = recipientAccountNumberInput.bridge.changeSource.flow.lookupAccounts()

        // Pairs each account with the one before it, e.g. lookups a1 then a2 emit (null, a1) then
        // (a1, a2).
        val deltaAccount =
            accountNumberStream.scan(
                initial = Pair<AccountNumber?, AccountNumber?>(null, null),
                operation = { (_, prev), curr -> prev to curr }
            )

        // The account stream emits only when a lookup repeats the previous number. The initial
        // true lets combine start without waiting for one. False values are dropped, so a changed
        // account number never re-runs validation on its own.
        val sameRecipient = deltaAccount.retainSameRecipient().onStart { emit(true) }.filter { it }

        // Combine waits until all three sources have emitted once. Values are ignored and used
        // only as triggers. distinctUntilChanged stops a repeated recipient type from validating
        // again.
        combine(
            sourceProductBridge.formSource.flow,
            sameRecipient,
            transferInfoDS.form.flow.filterNotNull().retainRecipientType().distinctUntilChanged(),
        ) { _, _, type ->
            validate()
        }.launchIn(scope)
    }

    /**
     * A null previous value, as on the first lookup, never counts as the same recipient.
     */
    private fun Flow<Pair<AccountNumber?, AccountNumber?>>.retainSameRecipient() =
        map { (old, new) -> old != null && old == new }

    private fun Flow<RecipientInfo>.retainRecipientType() =
        map { it.type }

    /**
     * Takes only the first value available at the moment of each change.
     */
    private fun Flow<Unit>.lookupAccounts() =
        map { recipientAccountNumberInput.flowProvider.flow.first() as AccountNumber? }

    /**
     * A null or default currency never counts as foreign, so such transfers skip the dialog.
     */
    private fun isForeignUnknownRecipient(
        currency: Currency?,
        type: RecipientInfo.Type?,
    ): Boolean =
        currency != null && !currency.isDefault && type == RecipientInfo.Type.UNKNOWN

    /**
     * Publishes a transfer form dialog describing the unknown recipient and transfer details.
     *
     * @param product Selected source product.
     * @param currency Selected currency.
     * @param data Transfer transmittable data.
     */
    private fun showTransferDialog(
        product: BaseProduct?,
        currency: Currency?,
        data: TransferTransmittableData,
    ) {
        // The sender account is null when no product is selected. The amount is null when no
        // amount was entered.
        dialogPublisher.trigger(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                dialog = DialogPresentation(
                    title = Translations.TransferForm.dialogs.foreignRecipient.title,
                    subtitle = Translations.TransferForm.dialogs.foreignRecipient.message,
                    acceptButtonText = Translations.TransferForm.dialogs.foreignRecipient.confirm,
                    declineButtonText = Translations.TransferForm.actions.cancel,
                ),
                data = ForeignTransferDraft(
                    senderAccountNumber = product?.accountNumber,
                    recipientAccountNumber = data.accountNumber,
                    amount = data.amount?.let { Money.of(it, currency) },
                    recipientName = data.recipientName,
                    transferTitle = data.transferTitle,
                    recipientAddress = data.address,
                ),
            ),
        )
    }

    /**
     * Validates the form; for an unknown recipient paid from a non-default currency product
     * returns an invalid result whose action shows a confirmation dialog.
     *
     * @return Validation result describing whether the form is valid.
     */
    override suspend fun validate(): ValidationResult<Unit> {
        val currency = recipientCurrencyBridge.formSource.flow.first() as Currency?
        // This holds the source product's currency, which drives the foreign check. The recipient
        // currency above is used only for the dialog amount.
        val product = (sourceProductBridge.formSource.flow.first() as BaseProduct?)?.currency

        // Any exception from recipient validation is turned into an Invalid result instead of
        // escaping validate.
        val ready = runCatching { transferInfoDS.validate() }.getOrElse {
            ValidationResult.Invalid()
        }

        return when {
            !ready.isValid -> ValidationResult.Invalid()
            // Reached only when recipient data is valid. Anything other than an unknown recipient
            // with a non-default source currency passes.
            !isForeignUnknownRecipient(currency = product, type = (ready.data as RecipientInfo).type) -> ValidationResult.Valid(Unit)
            else -> {
                // Transfer data and the product are read only when the dialog is needed.
                val data = transferTransmittableDataSource.flow.first() as TransferTransmittableData
                val sourceProduct = sourceProductBridge.formSource.flow.first() as BaseProduct?

                val result = ValidationResult.Invalid<Unit>(
                    message = Translations.Common.errors.validationFailed,
                )
                // Registering this presenter with the account bridge and publishing the dialog are
                // both handed to the result's consume block.
                result.consume {
                    recipientAccountNumberInput.bridge.registerWithCaller(it, this@ValidationPresenter)
                    showTransferDialog(
                        product = sourceProduct,
                        currency = currency,
                        data = data,
                    )
                }
                result
            }
        }
    }

    companion object {
        /**
         * The presenter under the argument names the domestic transfer form passes: the account field, the currency
         * picker, the source product picker, the transfer info, then the transfer data ([transferDataSource]) and the
         * form's empty holder ([takePhotoFlow]), which is the cell the dialog is published through (the screen model
         * shows it as its change-transfer-type dialog), and the lifecycle's notifier.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(
            transferWatcherField: FormFieldValidator,
            currencyPickerField: CurrencyPicker,
            sourcePickerField: PickerBridge,
            transferInfoViewModel: TransferInfoView,
            transferDataSource: ValidationStateSource,
            takePhotoFlow: ReadOnlyStateHolder<*>,
            getOnStack: ChangeNotifier,
        ) = ValidationPresenter(
            transferWatcherField,
            currencyPickerField,
            sourcePickerField,
            transferInfoViewModel,
            takePhotoFlow as SharedEvent<TransferAction.TransferDialogAction>,
            transferDataSource,
            getOnStack,
        )
    }
}

// The account input's change signals: the end of each edit of the field (the bridge's blur events), which carry no value.
private class ChangeSignals(val flow: Flow<Unit>)

@Suppress("UNCHECKED_CAST")
private val FormBridge.changeSource: ChangeSignals get() = ChangeSignals(blurSource.valueFlow as Flow<Unit>)

// The transfer info's source as the loaded recipient details (its state is the TransferInfo, a RecipientInfo).
private class RecipientInfoFlow(source: ValidationStateSource) {
    val flow: Flow<RecipientInfo?> = source.validationState.map { it as RecipientInfo? }
}

private val TransferInfoView.form: RecipientInfoFlow get() = RecipientInfoFlow(validationStateSource)

/** The dialog under the names this presenter passes: the title, the text under it and the two buttons' texts. */
private fun DialogPresentation(title: RichText, subtitle: RichText, acceptButtonText: RichText, declineButtonText: RichText) =
    DialogPresentation(title = title, text = subtitle, positiveButtonText = acceptButtonText, negativeButtonText = declineButtonText)

/** The foreign transfer draft the dialog offers: the sender's account and the recipient's data typed so far (the address in its only address slot, as the currency dialog passes it). */
private fun ForeignTransferDraft(
    senderAccountNumber: AccountNumber?,
    recipientAccountNumber: AccountNumber?,
    amount: Money?,
    recipientName: String?,
    transferTitle: String?,
    recipientAddress: String?,
) = ForeignTransferDraft(
    sourceAccountNumber = senderAccountNumber,
    accountNumber = recipientAccountNumber,
    amount = amount,
    recipientName = recipientName,
    recipientBankAddress = recipientAddress,
    transferTitle = transferTitle,
)

/** Money in the picked currency; without one, in the default currency (the amount is typed in it). */
private fun Money.Companion.of(input: Amount, currency: Currency?): Money = of(input, currency ?: Currency.defaultCurrency)

// The texts under the names this presenter reads them by: the switch-to-foreign-transfer dialog of the transfer type
// prompts (prompt_change_transfer_form foreign_transfer_*, its positive action), the app-wide cancel, and the
// account field's reason, which is the transfer type change the recipient transfer validator reports too.
private val Translations.TransferForm: TransferFormTexts get() = TransferFormTexts

private object TransferFormTexts {
    val dialogs get() = this
    val foreignRecipient get() = ForeignRecipientDialog
    val actions get() = this
    val cancel: RichText get() = Translations.common.cancel
}

private object ForeignRecipientDialog {
    private val prompt get() = Translations.TransferTranslations.general.promptChangeTransferForm
    val title: RichText get() = prompt.foreignTransferHeader
    val message: RichText get() = prompt.foreignTransferBody
    val confirm: RichText get() = prompt.dialogPositiveAction
}

private val Translations.Common.errors: ValidationErrorTexts get() = ValidationErrorTexts

private object ValidationErrorTexts {
    val validationFailed: RichText get() = Translations.TransferTranslations.transfers().form().transferTypeChangeRequired()
}
