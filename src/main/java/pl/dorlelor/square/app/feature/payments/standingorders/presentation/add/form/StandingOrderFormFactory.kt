package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.chain
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersInput
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormViewModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the initial state of the standing order form.
 * @param [params] add/edit order state form
 */
class StandingOrderFormFactory(
    private val params: StandingOrderFormMode,
    private val bridge: StandingOrderForm
) {

    /**
     * Every field goes through reset() or clearSelection() before its model is taken. Only the
     * reference comes from skeleton, and its input is built read-only (editable = false).
     */
    fun createForm(skeleton: StandingOrdersInput): StandingOrderFormViewModel = StandingOrderFormViewModel(
        accountNameInput = bridge.nameField.reset().getOrCreateTextBehaviour(),
        picker = ProductPickerRowModel(
            labelText = Translations.StandingOrder.add.fields.sourceAccount,
            transferPicker = bridge.pickerField.clearSelection(),
            sheetTitle = Translations.Payments.products.picker.title,
            pendingSelection = bridge.pendingSelection,
        ),
        transferFormViews = TransferFormViews(
            windowTitle = Translations.StandingOrder.add.sections.recipient,
            recipientAccountInput = InputWithIconButton(
                input = bridge.descriptionField.reset().getOrCreateTextBehaviour(),
                button = AwesomeIconModel(
                    icon = RichText.Icon.Awesome.fromCode("f2b9"),
                    enabled = bridge.descriptionField.reset().getOrCreateTextBehaviour().isEnabled(),
                    accessibilityDescription = AccessibilityProvider.forLabel(
                        Translations.StandingOrder.add.actions.addressBook
                    )
                )
            ),
            recipientNameInput = bridge.amountField.reset().getOrCreateTextBehaviour(),
            payeeInput = bridge.payeeChain.chain(bridge.recipientChain),
            recurringCheckbox = bridge.repeatFlagField.checkbox
        ),
        summaryLabel = Translations.StandingOrder.add.sections.details,
        titleInput = bridge.titleField.reset().getOrCreateTextBehaviour(),
        currencyInput = Currency.pln().name.createPlainText().let {
            // The currency is always the PLN name as plain text, whatever the order. Only the text
            // model comes from currencyField.
            TextInputItem(
                value = it,
                textModel = bridge.currencyField.reset().getOrCreateTextBehaviour()
            )
        },
        endDatePicker = bridge.pickerChain.chain(bridge.dateChain),
        endDateLabel = Translations.StandingOrder.add.sections.schedule,
        periodPicker = bridge.periodField.pickerModel(),
        repeatToggle = bridge.repeatCountField.checkbox,
        intervalInput = bridge.intervalSection.valueField.pickerModel(),
        summaryButton = bridge.stateField.reset().getOrCreateTextBehaviour(),
        transferPriorityPicker = bridge.ownerField.clearSelection(),
        retryPriorityViews = RetryPriorityViews(
            toggleItem = bridge.priorityListField.checkbox,
            priceInput = bridge.accountActionField.clearSelection(),
        ),
        referenceInput = TextInputFactory.createDefaulted(
            value = skeleton.reference.createPlainText(),
            placeholder = Translations.StandingOrder.add.labels.reference,
            editable = false
        ),
        removeRowButton = Translations.StandingOrder.add.hints.footer,
        resultAction = params.let {
            // Only Edit mode gets the edit save label. Any other mode falls back to the add label.
            val textModel = if (it is StandingOrderFormMode.Edit)
                Translations.StandingOrder.edit.actions.save else Translations.StandingOrder.add.actions.save
            TextAction(textModel = textModel)
        }
    )
}
