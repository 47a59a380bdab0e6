/*
 * Provides a currency picker bridge whose button model is rebuilt from the current pick, the
 * offered currencies and the form's transfer data. When more than one currency is offered, the
 * button opens a picker that lists the others. With one currency or none, it opens a confirmation
 * dialog that carries a foreign transfer draft filled from the form data. The private helpers
 * below adapt the translations, dialog and button constructors to the shapes used here.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.TransferTransmittableData
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerContent
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerEntryModel
import pl.dorlelor.square.app.feature.picker.currency.presentation.CurrencyPickerPresenter
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral

class CurrencyPicker(
    initialItems: List<Currency> = emptyList(),
    initialPick: Currency,
    transferTransmittableDataSource: ValidationStateSource = ValidationStateSource { flowOf(TransferTransmittableData()) },
    private val isEnabled: StateHolder<Boolean> =
        FlowFactory.createReadOnlyValue(true),
    private val testTag: Tag
) : AbstractPickerBridge(initialItems, initialPick) {

    // combine emits only after each of the three flows has emitted once. Until then the initial
    // model uses the initial pick and items with no transfer data, so every draft field is null.
    val selectionState: StateHolder<ActionButtonModel> = FlowFactory.createState(
        combine(
            selectionFlow(),
            itemsFlow(),
            transferTransmittableDataSource.validationState(),
        ) { currency, items, recipientBanks ->
            createModel(currency, items, recipientBanks)
        },
        createModel(
            currency = initialPick,
            items = initialItems,
            recipientBanks = null
        )
    )

    override fun registerWithCaller(richText: RichText?, caller: Any) {
        SquareLogger.debug("Unexpected error call")
    }

    private fun createModel(
        currency: Currency,
        items: List<Currency>,
        recipientBanks: TransferTransmittableData?
    ): ActionButtonModel {
        // Example: items [PLN, EUR] give a picker, while [PLN] or an empty list give the dialog.
        val action = if (items.size > 1) {
            // The entry list is built when the picker asks for it, so it leaves out whichever
            // currency is selected at that moment, compared by name. A choice is passed on through
            // pick with notifySource set to true.
            TransferAction.PickerAction(
                picker = CurrencyPickerPresenter(
                    entryModel = CurrencyPickerEntryModel(
                        items = { CurrencyPickerContent.Simple(items = items.filterNot { it.name == selected.name }) }
                    ),
                    onSelected = { selection ->
                        pick(selection, true)
                    }
                )
            )
        } else {
            // The title, message and confirm texts come from the general prompt node through the
            // currencyDialog helper below. The cancel text comes from the common translations.
            val dialogPresentation = with(Translations.TransferTranslations) {
                DialogPresentation(
                    title = domesticTransfer().currencyDialog().title(),
                    text = domesticTransfer().currencyDialog().message(),
                    positiveButton = domesticTransfer().currencyDialog().confirm(),
                    negativeButton = common().cancel()
                )
            }

            // The draft copies the form's account number, recipient name, title and bank address.
            // The amount becomes Money in the current currency only when the form has an amount.
            TransferAction.TransferDialogAction.TransferFormDialogAction(
                dialogPresentation = dialogPresentation,
                draft = ForeignTransferDraft(
                    recipientAccountNumber = recipientBanks?.accountNumber,
                    amount = recipientBanks?.amount?.let { Money.of(it, currency) },
                    recipientName = recipientBanks?.recipientName,
                    transferTitle = recipientBanks?.transferTitle,
                    recipientBankAddress = recipientBanks?.address,
                )
            )
        }

        // The button text is the formatted currency code, tagged with the test tag's name. The
        // picker or dialog action chosen above is passed as the model's id.
        return ActionButtonModel(
            text = TextNodeFactory.createPlainText(
                text = CurrencyMapper.formatCode(currency),
                tag = testTag.name
            ),
            enabled = isEnabled,
            action = action
        )
    }

    // The resolved pick, the offered items and a pick, as currencies (the base bridge keeps picker items).
    private val selected: Currency get() = name as Currency

    // Form values that are not a Currency are dropped, so only currency picks reach the model.
    private fun selectionFlow() = formSource.validationState().filterIsInstance<Currency>()

    // Picker items of other types are dropped before the model sees them.
    private fun itemsFlow() = itemsState.map { items -> items.filterIsInstance<Currency>() }

    // The picker callback calls this with notifySource set to true.
    private fun pick(currency: Currency, notifySource: Boolean) = updatePick(currency, notifySource)

    // The transfer data source is untyped: its values are the form's transfer data.
    private fun createModel(currency: Currency, items: List<Currency>, recipientBanks: Any?) =
        createModel(currency, items, recipientBanks as TransferTransmittableData?)
}

/**
 * Shorthand for createStateFromFlow with the given flow and initial value.
 */
private fun <T> FlowFactory.createState(flow: Flow<T>, initialValue: T): StateHolder<T> = createStateFromFlow(flow, initialValue)

/** The currency dialog's texts (transfer.general.prompt_change_transfer_form, dialog_currency_*). */
private class CurrencyDialog(private val node: TransferGeneral.PromptChangeTransferForm) {
    fun title() = node.dialogCurrencyHeader
    fun message() = node.dialogCurrencyBody
    // Unlike the title and message, which are read straight from the node, the confirm text is
    // parsed with the dialog_currency_positive_action key through parseOrFallback.
    fun confirm() = RichTranslationParser.parseOrFallback(SimpleRequest(node, "dialog_currency_positive_action"))
}

/**
 * The receiver is not read, and the dialog always wraps the general promptChangeTransferForm node.
 */
private fun Translations.TransferTranslations.DomesticTransfer.currencyDialog() =
    CurrencyDialog(Translations.TransferTranslations.general.promptChangeTransferForm)

/** A dialog whose buttons are given as their texts (DialogPresentation's text-button form). */
private fun DialogPresentation(title: RichText, text: RichText, positiveButton: RichText, negativeButton: RichText? = null) =
    DialogPresentation(title = title, text = text, positiveButtonText = positiveButton, negativeButtonText = negativeButton)

/**
 * Maps enabled to isEnabled and action to id on the real constructor.
 */
private fun ActionButtonModel(text: RichText, enabled: StateHolder<Boolean>, action: CommonItem) =
    ActionButtonModel(text = text, isEnabled = enabled, id = action)
