/*
 * Builds the tax transfer screen from a single TaxTransferFormModel. It shows a source-account
 * picker, then three section cards (recipient and form type, payer, transfer details), then the
 * confirm button. The form keeps no state of its own apart from the focus manager: every row reads
 * its value from the model, and the click callbacks pass unchanged from TaxTransferForm into the
 * sections. Each optional row reads its holder through collectAsState and draws its leading
 * separator and widget only when the value is non-null. Several holders are untyped, so their
 * values are cast to concrete widget models before rendering, and a value of any other type throws
 * ClassCastException during composition.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.RetryPriorityViews
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.FieldWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.screen.transfer.rows.AccountNumberRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientAddressRow
import pl.dorlelor.square.ui.screen.transfer.rows.RecipientNameRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferDateRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferEmailConfirmationRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferFutureRow
import pl.dorlelor.square.ui.screen.transfer.rows.TransferTimeAndCostRow
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckbox
import pl.dorlelor.square.ui.widget.list.styleguide.input.Widget
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

/**
 * Lays out the sections in a fixed top-to-bottom order. Every callback defaults to an empty
 * lambda, so a click the caller does not wire up does nothing.
 */
@Composable
fun TaxTransferForm(
    model: TaxTransferFormModel,
    onConfirmClick: () -> Unit = {},
    onFormTypeClick: () -> Unit = {},
    onTaxOfficeClick: () -> Unit = {},
    onDateClick: () -> Unit = {},
    onRecipientClick: () -> Unit = {},
    onSourceSelected: (Placeholder) -> Unit = {}
) {
    // The focus manager is read here during composition, because the button's onClick lambda runs
    // outside composition and cannot read a CompositionLocal itself.
    val focusManager = LocalFocusManager.current
    Column {
        ScreenComponent {
            ComponentCard {
                ProductPickerAccordion(model.sourceModel, onSourceSelected)
            }
        }
        FormTypeSection(model, onFormTypeClick, onTaxOfficeClick, onRecipientClick)
        PayerSection(model)
        TransferDetailsSection(model, onDateClick)
        // The large vertical padding sets the confirm button apart from the last section card.
        Spacer(Modifier.height(getPadding().vertical.large))
        ScreenComponent {
            // Whether the button is enabled follows the model's confirm.isEnabled holder. On
            // click, the caller's handler runs first and focus is cleared afterwards.
            PrimaryFullWidthButton(
                text = model.confirm.text,
                enabled = model.confirm.isEnabled.collectAsState().value,
                onClick = {
                    onConfirmClick()
                    // Drop focus from any input once the form is confirmed.
                    focusManager.clearFocus(true)
                }
            )
        }
    }
}

/**
 * Draws the recipient and form-type card. It always shows the recipient row, the form-type picker
 * and the save checkbox, and between them up to four optional rows, each present only while its
 * holder is non-null.
 */
@Composable
private fun FormTypeSection(
    model: TaxTransferFormModel,
    onFormTypeClick: () -> Unit,
    onTaxOfficeClick: () -> Unit,
    onRecipientClick: () -> Unit
) {
    SectionCard {
        ListHeader(model.formTypeHeader)
        Separators.StartingLeft()
        RecipientNameRow(
            model.recipientInput.input,
            model.recipientInput.action,
            onClick = onRecipientClick
        )
        Separators.StartingLeft()
        ItemPicker(model.formTypePicker, onClickListener = onFormTypeClick)
        // When the holder is null, neither the row nor its separator is drawn, so no stray divider
        // is left behind.
        val taxOfficeName = model.taxOfficeName.collectAsState().value
        if (taxOfficeName != null) {
            Separators.StartingLeft()
            // The holder is untyped, so a non-null value must be a TextInputModel or this cast
            // throws.
            FormTextInput(taxOfficeName as TextInputModel)
        }
        val taxOfficePicker = model.taxOfficePicker.collectAsState().value
        if (taxOfficePicker != null) {
            Separators.StartingLeft()
            // The picker opens through onTaxOfficeClick, and its value must be a FieldWidget.
            ItemPicker(taxOfficePicker as FieldWidget, onClickListener = onTaxOfficeClick)
        }
        val accountNumber = model.accountNumber.collectAsState().value
        if (accountNumber != null) {
            Separators.StartingLeft()
            AccountNumberRow(accountNumber as TextInputModel)
        }
        // The info box is drawn through the accordion widget() extension, and its value must be an
        // AccordionInfoBoxModel.
        val microAccountInfo = model.microAccountInfo.collectAsState().value
        if (microAccountInfo != null) {
            Separators.StartingLeft()
            (microAccountInfo as AccordionInfoBoxModel).widget()
        }
        Separators.StartingLeft()
        listOptionCheckbox(model.recipientSaveAsDefined)
    }
}

/**
 * Draws the payer card. Only the identifier input is optional; the emitter name, owner name and
 * address rows are always shown.
 */
@Composable
private fun PayerSection(model: TaxTransferFormModel) {
    SectionCard {
        ListHeader(model.emitterHeader)
        Separators.StartingLeft()
        DropdownPicker(model.emitterIdentifierPicker)
        // The identifier input appears only while its holder is non-null, and a non-null value
        // must be a TextInputModel.
        val emitterIdentifierInput = model.emitterIdentifierInput.collectAsState().value
        if (emitterIdentifierInput != null) {
            Separators.StartingLeft()
            FormTextInput(emitterIdentifierInput as TextInputModel)
        }
        Separators.StartingLeft()
        // The emitter name input is passed as content to InstantOnboardingComponent, which also
        // receives the same emitterName model.
        InstantOnboardingComponent(model.emitterName) {
            FormTextInput(model.emitterName)
        }
        Separators.StartingLeft()
        FormTextInput(model.ownerName)
        Separators.StartingLeft()
        RecipientAddressRow(model.emitterAddress)
    }
}

/**
 * Draws the transfer details card: the amount, the period pickers, the obligation identifier, the
 * date and the optional extras.
 */
@Composable
private fun TransferDetailsSection(
    model: TaxTransferFormModel,
    onDateClick: () -> Unit
) {
    SectionCard {
        ListHeader(model.detailsHeader)
        Separators.StartingLeft()
        model.transferAmount.Widget()
        Separators.StartingLeft()
        DropdownPicker(model.periodType)
        // Each period picker is independent, so any combination of them may show at once. They are
        // drawn in the order year, half-year, month, day, quarter, decade, whatever the period
        // type is.
        val periodYear = model.periodYear.collectAsState().value
        if (periodYear != null) {
            Separators.StartingLeft()
            DropdownPicker(periodYear)
        }
        val periodHalfYear = model.periodHalfYear.collectAsState().value
        if (periodHalfYear != null) {
            Separators.StartingLeft()
            DropdownPicker(periodHalfYear)
        }
        val periodMonth = model.periodMonth.collectAsState().value
        if (periodMonth != null) {
            Separators.StartingLeft()
            DropdownPicker(periodMonth)
        }
        val periodDay = model.periodDay.collectAsState().value
        if (periodDay != null) {
            Separators.StartingLeft()
            DropdownPicker(periodDay)
        }
        val periodQuarter = model.periodQuarter.collectAsState().value
        if (periodQuarter != null) {
            Separators.StartingLeft()
            DropdownPicker(periodQuarter)
        }
        val periodDecade = model.periodDecade.collectAsState().value
        if (periodDecade != null) {
            Separators.StartingLeft()
            DropdownPicker(periodDecade)
        }
        Separators.StartingLeft()
        FormTextInput(model.obligationIdentifier)
        val futureModel = model.futureModel.collectAsState().value
        if (futureModel != null) {
            Separators.StartingLeft()
            // The future row's value must be a RetryPriorityViews.
            TransferFutureRow(futureModel as RetryPriorityViews)
        }
        Separators.StartingLeft()
        TransferDateRow(model.transferDate, onDateClick)
        val timeAndCost = model.timeAndCost.collectAsState().value
        if (timeAndCost != null) {
            Separators.StartingLeft()
            // The time-and-cost value must be a RichText.
            TransferTimeAndCostRow(timeAndCost as RichText)
        }
        // payerAddress is a plain property rather than a collected holder, so it is read directly
        // on each composition. A null value hides the email confirmation row.
        val payerAddress = model.payerAddress
        if (payerAddress != null) {
            Separators.StartingLeft()
            TransferEmailConfirmationRow(payerAddress)
        }
    }
}

/**
 * A period picker as the form's period holders carry it: they hold the picker untyped, as the
 * future and time-and-cost holders above hold their rows.
 */
@Composable
private fun DropdownPicker(model: Any) = DropdownPicker(model as PickerWidget)
