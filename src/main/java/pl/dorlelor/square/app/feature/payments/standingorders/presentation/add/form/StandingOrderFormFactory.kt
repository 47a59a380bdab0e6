/*
 * Builds the standing order form's view model in one call by taking a UI model from each field
 * object that `bridge` holds. Text fields give their text behaviour, pickers and the payee,
 * reference and date widgets give their `uiModel` or `widget`, and the three toggle fields have
 * their `model` cast to `ToggleItem`. If any of those three models is of another type,
 * `createForm` throws `ClassCastException`. `params` affects only the confirm button's label. The
 * recipient, amount and email sections wrap several field models together: the recipient input
 * gets an icon button, the amount gets a PLN label, and the email toggle is combined with the
 * reference field.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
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
import pl.dorlelor.square.app.widget.ToggleItem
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
     * Every text field goes through reset() before its model is taken. Only the disposition
     * comes from skeleton, and its input is built read-only (isEnabled = false).
     */
    fun createForm(skeleton: StandingOrdersInput): StandingOrderFormViewModel = StandingOrderFormViewModel(
        nameInput = bridge.nameField.reset().getOrCreateTextBehaviour(),
        sourceModel = ProductPickerRowModel(
            title = Translations.StandingOrder.create.pickerLabels.getSourceAccount(),
            productPicker = bridge.sourceProductPicker.uiModel,
            createProduct = bridge.pendingSelection,
        ),
        recipientModel = TransferFormViews(
            header = Translations.StandingOrder.create.headers.getDestinationAccount(),
            input = InputWithIconButton(
                input = bridge.descriptionField.reset().getOrCreateTextBehaviour(),
                iconButton = AwesomeIconModel(
                    awesomeIcon = RichText.Segment.Badge.fromCode("f2b9"),
                    isEnabled = bridge.descriptionField.reset().getOrCreateTextBehaviour().isEnabled,
                    contentDescriptor = AccessibilityProvider.from(
                        Translations.StandingOrder.create.buttons.getOpenReceiverAccessibility()
                    )
                )
            ),
            accountNumber = bridge.accountNumberField.reset().getOrCreateTextBehaviour(),
            address = bridge.payeeToggle.withTextInput(bridge.payeeField.uiModel),
            retryCheckbox = bridge.accountActionField.model as ToggleItem
        ),
        detailsHeader = Translations.StandingOrder.create.headers.getDetails(),
        titleInput = bridge.titleField.reset().getOrCreateTextBehaviour(),
        amountInput = Currency.pln().name.createPlainText().let {
            // The currency is always the PLN name as plain text, whatever the order. Only the text
            // model comes from amountField.
            TextInputItem(
                label = it,
                input = bridge.amountField.reset().getOrCreateTextBehaviour()
            )
        },
        emailConfirmation = bridge.stateToggle.withTextInput(bridge.referenceField.uiModel),
        parametersHeader = Translations.StandingOrder.create.headers.getParameters(),
        startDateInput = bridge.paymentDateField.widget,
        setEndDateSwitch = bridge.repeatFlagField.model as ToggleItem,
        endDatePickerModel = bridge.suspendValidator.endDateBridge.widget,
        frequentlyInput = bridge.repeatCountField.reset().getOrCreateTextBehaviour(),
        periodPicker = bridge.intervalPicker.uiModel,
        futureModel = RetryPriorityViews(
            shouldRetryCheckbox = bridge.ownerField.model as ToggleItem,
            priorityPickerModel = bridge.priorityPicker.uiModel,
        ),
        dispositionInNameInput = TextInputFactory.createDefaulted(
            text = skeleton.onBehalfOfName.createPlainText(),
            label = Translations.StandingOrder.create.inputLabels.getDispositionInName(),
            isEnabled = false
        ),
        deliveryTimeDescription = Translations.StandingOrder.create.tooltip.getText(),
        confirm = params.let {
            // The mode decides only the confirm button's text. `Edit` takes the edit form's
            // `confirm` translation, and every other `StandingOrderFormMode` falls through to the
            // create form's `getConfirm()`. The rest of the form is built the same way in both
            // modes.
            val textModel = if (it is StandingOrderFormMode.Edit)
                // The edit branch reads `confirm` as a property, while the create branch calls a
                // getter. Both results are passed unchanged to `TextAction`.
                Translations.StandingOrder.edit.buttons.confirm else Translations.StandingOrder.create.buttons.getConfirm()
            TextAction(textModel)
        }
    )
}
