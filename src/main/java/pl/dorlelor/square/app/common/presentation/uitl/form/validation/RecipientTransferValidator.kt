/*
 * Checks whether the transfer being filled in should be made as a different transfer type, and if
 * so publishes a confirm dialog whose confirm action opens the matching entry model. Two paths
 * lead there. One is a flow combined from the source product, the recipient currency and the
 * recipient info type, started in each scope the change notifier hands over. The other is
 * validate(), run on submit. Both ask isValidationRequired, read the current transfer data and
 * source product, then call routeByRecipientType, which builds one of three dialogs and writes it
 * to the dialog holder.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.TransferTransmittableData
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.exhaustive
import pl.dorlelor.square.lib.translations.Translations

/**
 * The dialog holder is only written to, through publishDialog. The amount field's bridge receives
 * the type-change message whenever validate() or the unknown-recipient path registers it.
 */
class RecipientTransferValidator(
    private val recipientCurrencyBridge: CurrencyPicker,
    private val transferInfoDataSource: TransferInfoView,
    private val sourceProductBridge: PickerBridge,
    private val dialogPublisher: ReadOnlyStateHolder<TransferAction.TransferDialogAction?>,
    private val transferDataSource: ValidationStateSource,
    scopeProvider: ChangeNotifier,
    private val amountInput: FormFieldValidator,
) : FormSubmitter {

    init {
        // Each time the notifier calls back with a scope, attach starts a new collection bound to
        // that scope, so it stops when that scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Re-checks the recipient type whenever the source product, currency or recipient changes.
    private fun attach(scope: CoroutineScope) {
        // combine emits only after every one of the three flows has emitted once. Currency and
        // type changes are deduplicated, but the source product is not, so each re-emission of the
        // same product re-runs the check.
        combine(
            sourceProductBridge.selectionState.valueFlow,
            recipientCurrencyBridge.selectionState.valueFlow.distinctUntilChanged(),
            transferInfoDataSource
                .form
                .valueFlow
                .filterNotNull()
                .map {
                    // A null RecipientInfo is dropped by filterNotNull, but its type may still be
                    // null, and a null type is not required, so it leads to no dialog.
                    it.type
                }
                .distinctUntilChanged(),
        ) { _, _, type ->
            if (isValidationRequired(type, ValidationMode.DS_CHANGE)) {
                // The cast throws if the state is another type, and that throw ends this
                // collection.
                val transferData = transferDataSource
                    .validationState
                    .first() as TransferTransmittableData
                val sourceProduct = sourceProductBridge
                    .selectionState
                    .valueFlow
                    .first() as BaseProduct?

                routeByRecipientType(
                    sourceProduct = sourceProduct,
                    transferData = transferData,
                    type = type,
                )
            }
        }.launchIn(scope)
    }

    companion object {
        /**
         * The validator under the argument names the foreign transfer form passes: the currency picker, the transfer
         * info, the source product picker, the dialog holder (untyped there), the transfer data, the lifecycle's
         * notifier and the amount field, in the primary constructor's order.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(
            currencySelectionFlow: CurrencyPicker,
            articleState: TransferInfoView,
            recipientFlow: PickerBridge,
            actionFlow: ReadOnlyStateHolder<*>,
            transferVisibilityStateFlow: ValidationStateSource,
            parentLifecycle: ChangeNotifier,
            amountFlowProvider: FormFieldValidator,
        ) = RecipientTransferValidator(
            currencySelectionFlow, articleState, recipientFlow,
            actionFlow as ReadOnlyStateHolder<TransferAction.TransferDialogAction?>,
            transferVisibilityStateFlow, parentLifecycle, amountFlowProvider,
        )
    }

    override suspend fun validate(): ValidationResult<Any?> {
        // runCatching turns any thrown exception into null, so a throw or a null result both
        // become an Invalid with no message.
        val recipientInfoDsValidation = runCatching { transferInfoDataSource.validate() }.getOrNull() ?: ValidationResult.Invalid()

        return if (recipientInfoDsValidation.valid) {
            val recipientInfo = recipientInfoDsValidation.data as RecipientInfo
            val type = recipientInfo.type

            // For example, with an OWN recipient this is always true, so submitting always returns
            // Invalid and opens the own-transfer dialog.
            val isValidationRequired = isValidationRequired(type, ValidationMode.VALIDATE)
            if (isValidationRequired) {
                val sourceProduct = sourceProductBridge.selectionState.valueFlow.first() as BaseProduct?
                val transferData = transferDataSource.validationState.first() as TransferTransmittableData
                // This Invalid carries the type-change-required message. Inside the consume block
                // it is registered with the amount field, and the dialog is routed. The same
                // object is then returned.
                val invalidResult = ValidationResult.Invalid<Any?>(Translations.TransferTranslations.transfers().form().transferTypeChangeRequired())
                invalidResult.consume {
                    amountInput.bridge.registerWithCaller(it, this)
                    routeByRecipientType(
                        sourceProduct = sourceProduct,
                        transferData = transferData,
                        type = type,
                    )
                }

                invalidResult
            } else {
                // Types that need no change pass as Valid with no payload.
                ValidationResult.Valid(Unit)
            }
        } else {
            // Recipient info that fails its own validation yields an Invalid without this
            // validator's message, and no dialog is shown.
            ValidationResult.Invalid()
        }
    }

    /**
     * OWN, INNER and INNER_CURRENCY always require a change. UNKNOWN requires one only on submit.
     * Null and any other type never do.
     */
    private fun isValidationRequired(
        type: RecipientInfo.Type?,
        mode: ValidationMode,
    ) = when (type) {
        RecipientInfo.Type.OWN,
        RecipientInfo.Type.INNER,
        RecipientInfo.Type.INNER_CURRENCY,
        -> true

        RecipientInfo.Type.UNKNOWN -> {
            // For example, a pln recipient currency with a Polish source account whose currency is
            // null counts as pln, so a change is required. If the source currency is EUR, the
            // check is false and validation passes.
            if (mode == ValidationMode.VALIDATE) {
                val currency = recipientCurrencyBridge.current
                currency == Currency.pln
                            && sourceProductBridge.current.let { it as BaseProduct? }?.accountNumber?.isPolishAccount == true
                            && (sourceProductBridge.current.let { it as BaseProduct? }?.currency ?: Currency.pln) == Currency.pln
            } else {
                false
            }
        }

        else -> false
    }

    /**
     * The two modes differ only in how UNKNOWN is handled.
     */
    private enum class ValidationMode {
        VALIDATE,
        DS_CHANGE,
    }

    private fun routeByRecipientType(
        sourceProduct: BaseProduct?,
        transferData: TransferTransmittableData,
        type: RecipientInfo.Type?,
    ) {
        // Only the three listed types publish a dialog. Null and any other type fall through to
        // the empty branch.
        when (type) {
            RecipientInfo.Type.OWN -> {
                showOwnTransferDialog(
                    sourceProduct = sourceProduct,
                    transferData = transferData
                )
            }
            RecipientInfo.Type.UNKNOWN -> {
                showUnknownRecipientDialog(transferData)
            }
            RecipientInfo.Type.INNER,
            RecipientInfo.Type.INNER_CURRENCY,
                -> {
                showInnerTransferDialog(
                    sourceProduct = sourceProduct,
                    transferData = transferData,
                )
            }
            else -> {}
        }.exhaustive
    }

    private fun showOwnTransferDialog(
        sourceProduct: BaseProduct?,
        transferData: TransferTransmittableData,
    ) {
        // The confirm action carries the source account, amount and title, plus the typed account
        // number as the preselected destination.
        this.publishDialog(
            title = Translations.TransferTranslations.transfers().typeChangeDialog().ownTitle(),
            text = Translations.TransferTranslations.transfers().typeChangeDialog().ownMessage(),
            action = OwnTransferEntryModel(
                accountNumber = sourceProduct?.accountNumber,
                transferAmount = transferData.amount,
                preSelectedDestination = TransferRecipient.RecipientByAccountNumber(transferData.accountNumber),
                transferTitle = transferData.transferTitle,
            ),
        )
    }

    private fun showInnerTransferDialog(
        sourceProduct: BaseProduct?,
        transferData: TransferTransmittableData,
    ) {
        // Unlike the unknown-recipient dialog, this entry model preselects the current source
        // account.
        this.publishDialog(
            title = Translations.TransferTranslations.transfers().typeChangeDialog().innerTitle(),
            text = Translations.TransferTranslations.transfers().typeChangeDialog().innerMessage(),
            action = DomesticTransferEntryModel(
                preSelectedSource = sourceProduct?.accountNumber,
                accountNumberText = transferData.accountNumber,
                transferAmount = transferData.amount,
                recipientName = transferData.recipientName,
                transferTitle = transferData.transferTitle,
                addressText = transferData.address,
            ),
        )
    }

    private fun showUnknownRecipientDialog(
        transferData: TransferTransmittableData,
    ) {
        // The message is registered with the amount field before the dialog is written, so both
        // happen on this path even when it is reached from the combined flow.
        amountInput.bridge.registerWithCaller(
            caller = this,
            element = Translations.TransferTranslations.transfers().form().transferTypeChangeRequired(),
        )
        this.publishDialog(
            title = Translations.TransferTranslations.transfers().typeChangeDialog().unknownRecipientTitle(),
            text = Translations.TransferTranslations.transfers().typeChangeDialog().unknownRecipientMessage(),
            action = DomesticTransferEntryModel(
                accountNumberText = transferData.accountNumber,
                transferAmount = transferData.amount,
                recipientName = transferData.recipientName,
                transferTitle = transferData.transferTitle,
                addressText = transferData.address,
            ),
        )
    }

    private fun publishDialog(
        title: RichText,
        text: RichText,
        action: TransferMainPresenter,
    ) {
        // Each call replaces the holder's current value with a cancelable dialog that has a
        // confirm button and a cancel button. Confirming hands over the given entry model.
        dialogPublisher.writeCurrent(
            value = TransferAction.TransferDialogAction.TransferFormDialogAction(
                dialogPresentation = DialogPresentation(
                    title = title,
                    text = text,
                    positiveButton = TextAction(Translations.TransferTranslations.transfers().typeChangeDialog().confirm()),
                    negativeButton = TextAction(Translations.TransferTranslations.common().cancel()),
                    cancelable = true,
                ),
                actionOnConfirm = action,
            ),
        )
    }

}

// The pickers' and the recipient form's sources under the names this validator reads them by: a picker's
// selection state is its form source (the resolved pick whenever the items or the pick change), the recipient
// form is the transfer info source, whose state is the loaded TransferInfo (a RecipientInfo), and a result's
// `valid` is isValid.

private val PickerFormBridge.selectionState: ValidationStateSource get() = formSource

/**
 * Each state is cast to RecipientInfo?, so a non-null state of another type throws when the flow
 * is collected.
 */
private class RecipientInfoForm(source: ValidationStateSource) {
    val valueFlow: Flow<RecipientInfo?> = source.validationState.map { it as RecipientInfo? }
}

/**
 * A new wrapper is built on every access. It reads the same source each time.
 */
private val TransferInfoView.form get() = RecipientInfoForm(validationStateSource)

private val ValidationResult<*>.valid: Boolean get() = isValid
