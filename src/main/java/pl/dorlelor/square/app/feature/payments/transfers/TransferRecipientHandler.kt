/*
 * Reacts to recipient types reported by the transfer info view model by publishing a dialog that
 * offers a better-suited transfer form. The superclass gets the info model's validation state as
 * its recipient info source, and its observation is started from init. On each type change, this
 * class waits for the current form data, builds a dialog action carrying that data, and writes it
 * to the shared dialog publisher. The own, card and domestic variants pre-fill account number,
 * amount and title. The tax variant maps fields differently, and a credit recipient is paired with
 * the credits tab instead of a form.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreenModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * unhandlableRecipientTypes, accountNumberInput and scopeProvider go straight to
 * RecipientTypeHandler. isChild is asked anew on each KRUS or ZUS change and defaults to false, so
 * those dialogs are published unless a caller supplies a check.
 */
internal class TransferRecipientHandler(
    unhandlableRecipientTypes: List<RecipientInfo.Type>,
    transferInfoDataSource: TransferInfoViewModel,
    private val dialogPublisher: ReadOnlyStateHolder<*>,
    private val transferTransmittableDataSource: TransferFormViewModel,
    private val isChild: () -> Boolean = { false },
    private val presentationFactory: AppComponent,
    accountNumberInput: FormBridge,
    scopeProvider: ChangeNotifier,
) : RecipientTypeHandler(
    unhandlableRecipientTypes,
    { transferInfoDataSource.transferInfoSource.infoFlow() },
    accountNumberInput,
    scopeProvider,
) {
    // Starts the inherited observation as soon as the handler is built, so callers need no
    // separate start call. Constructor properties are already assigned when this block runs.
    init {
        observeRecipientTypes()
    }

    // Reads the form data before branching, so even CREDIT or an ignored type suspends until the
    // form has published a TransferTransmittableData; dataFlow skips values of other types.
    // Example: OWN with account A, amount 10 and title T yields an own-transfer dialog whose form
    // is pre-filled with A, 10 and T.
    @Suppress("DuplicatedCode")
    override suspend fun onRecipientTypeChanged(type: RecipientInfo.Type) {
        val data = transferTransmittableDataSource.transferDataSource.dataFlow().first()
        // OWN and CREDIT_CARD both open the own-transfer form and differ only in texts. KRUS and
        // ZUS both open the domestic form with the recipient name added. INNER, INNER_CURRENCY and
        // UNKNOWN open it without the name. Any other type publishes nothing.
        when (type) {
            RecipientInfo.Type.OWN -> showOwnTransferPrompt(data)
            RecipientInfo.Type.CREDIT -> showCreditsDialog()
            RecipientInfo.Type.CREDIT_CARD -> showOwnTransferInfo(data)
            RecipientInfo.Type.KRUS -> showConditionalDomesticTransfer(data)
            RecipientInfo.Type.TAX -> showTaxTransfer(data)
            RecipientInfo.Type.ZUS -> showConditionalInnerTransfer(data)
            RecipientInfo.Type.INNER,
            RecipientInfo.Type.INNER_CURRENCY,
            RecipientInfo.Type.UNKNOWN,
            -> showDomesticTransfer(data)

            else -> {}
        }
    }

    // The only dialog with no cancel text: its negative button is left null. The dialog is paired
    // with a finance presenter on the CREDITS tab, created anew from the component on each call.
    // The form data is not used here.
    private fun showCreditsDialog() {
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.FinanceDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().creditTitle(),
                    text = translations.recipientTypeDialogs().creditText(),
                    positiveButton = translations.recipientTypeDialogs().creditConfirm(),
                ),
                presentationFactory.newFinancePresenter(FinanceScreenModel.FinanceTab.CREDITS)
            )
        )
    }

    // Used for CREDIT_CARD. The account number is wrapped as a RecipientByAccountNumber
    // destination, and the recipient name and address are not carried over.
    private fun showOwnTransferInfo(data: TransferTransmittableData) {
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().creditCardTitle(),
                    text = translations.recipientTypeDialogs().creditCardText(),
                    positiveButton = translations.recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                OwnTransferEntryModel(
                    preSelectedDestination = TransferRecipient.RecipientByAccountNumber(data.accountNumber),
                    transferAmount = data.amount,
                    transferTitle = data.transferTitle,
                )
            )
        )
    }

    // Fallback for INNER, INNER_CURRENCY and UNKNOWN. Pre-fills account number, amount, title and
    // address, but not the recipient name.
    private fun showDomesticTransfer(data: TransferTransmittableData) {
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().domesticTitle(),
                    text = translations.recipientTypeDialogs().domesticText(),
                    positiveButton = translations.recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                DomesticTransferEntryModel(
                    preSelectedDestination = data.accountNumber,
                    transferAmount = data.amount,
                    transferTitle = data.transferTitle,
                    address = data.address,
                )
            )
        )
    }

    // For KRUS. Returns without publishing anything when isChild() is true; otherwise it matches
    // showDomesticTransfer, with KRUS texts and the recipient name added.
    private fun showConditionalDomesticTransfer(data: TransferTransmittableData) {
        if (isChild()) return
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().krusTitle(),
                    text = translations.recipientTypeDialogs().krusText(),
                    positiveButton = translations.recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                DomesticTransferEntryModel(
                    preSelectedDestination = data.accountNumber,
                    transferAmount = data.amount,
                    recipientName = data.recipientName,
                    transferTitle = data.transferTitle,
                    address = data.address,
                )
            )
        )
    }

    // For OWN. Builds the same entry model as showOwnTransferInfo; only the title and text differ.
    private fun showOwnTransferPrompt(data: TransferTransmittableData) {
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().ownTitle(),
                    text = translations.recipientTypeDialogs().ownText(),
                    positiveButton = translations.recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                OwnTransferEntryModel(
                    preSelectedDestination = TransferRecipient.RecipientByAccountNumber(data.accountNumber),
                    transferAmount = data.amount,
                    transferTitle = data.transferTitle,
                )
            )
        )
    }

    // Maps the form fields onto TaxTransferData: the entered account number becomes sourceAccount
    // and the recipient name becomes title. The transfer title and address are dropped.
    private fun showTaxTransfer(data: TransferTransmittableData) {
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = Translations.TransferTranslations.transferForm().recipientTypeDialogs().taxTitle(),
                    text = Translations.TransferTranslations.transferForm().recipientTypeDialogs().taxText(),
                    positiveButton = Translations.TransferTranslations.transferForm().recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                TaxTransferData(
                    sourceAccount = data.accountNumber,
                    title = data.recipientName,
                    amount = data.amount,
                )
            )
        )
    }

    // For ZUS. Same entry model and isChild() guard as showConditionalDomesticTransfer, with ZUS
    // texts.
    private fun showConditionalInnerTransfer(data: TransferTransmittableData) {
        if (isChild()) return
        val translations = Translations.TransferTranslations.transferForm()
        dialogPublisher.writeCurrent(
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                DialogPresentation(
                    title = translations.recipientTypeDialogs().zusTitle(),
                    text = translations.recipientTypeDialogs().zusText(),
                    positiveButton = translations.recipientTypeDialogs().goToForm(),
                    negativeButton = Translations.TransferTranslations.common().cancel(),
                ),
                DomesticTransferEntryModel(
                    preSelectedDestination = data.accountNumber,
                    transferAmount = data.amount,
                    recipientName = data.recipientName,
                    transferTitle = data.transferTitle,
                    address = data.address,
                )
            )
        )
    }

}

/** The recipient info as the info view model publishes it: its validation state, the loaded TransferInfo or null. */
private val TransferInfoViewModel.transferInfoSource get() = validationStateSource

/**
 * Hands the superclass the info model's validation state unfiltered, unlike dataFlow, which keeps
 * only TransferTransmittableData values.
 */
private fun ValidationStateSource.infoFlow() = validationState

/** The form's current data (the view model's state starts as an all-null TransferTransmittableData). */
private fun ValidationStateSource.dataFlow(): Flow<TransferTransmittableData> =
    validationState.filterIsInstance<TransferTransmittableData>()

/** The dialog publisher is untyped: the dialog action is written as it is. */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: TransferAction) = (this as StateHolder<Any?>).writeCurrent<Any?>(value)

/** A dialog whose buttons are given as their texts (DialogPresentation's text-button form). */
private fun DialogPresentation(title: RichText, text: RichText, positiveButton: RichText, negativeButton: RichText? = null) =
    DialogPresentation(title = title, text = text, positiveButtonText = positiveButton, negativeButtonText = negativeButton)
